/*
 * Stateless static helpers that cast an untyped object to the controllable-insets listener type,
 * build touch-delegate info from a region-to-view map, or set an editor's content MIME types.
 */
package androidx.transition;

import android.graphics.Region;
import android.view.View;
import android.view.WindowInsetsController.OnControllableInsetsChangedListener;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

/**
 * Utility methods for working with platform View and input APIs.
 */
public final class ApiHelper {

    public static OnControllableInsetsChangedListener asOnControllableInsetsChangedListener(
            Object object) {
        // A null argument passes through the cast unchanged, and a wrongly typed object throws
        // ClassCastException.
        return (OnControllableInsetsChangedListener) object;
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map<Region, View> regionMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(regionMap);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        // The array reference replaces any earlier value and is stored without copying.
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
