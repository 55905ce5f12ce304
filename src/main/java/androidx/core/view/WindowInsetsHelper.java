/*
 * Static helpers that each make one direct platform call: a constructor for insets builders,
 * display cutouts, inset animations or animation bounds, or a cast of an untyped object to the
 * unhandled-key listener type. They keep no state and need no call order.
 */
package androidx.core.view;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View.OnUnhandledKeyEventListener;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * Utility methods for working with {@link WindowInsets} and related platform APIs.
 */
public final class WindowInsetsHelper {

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void noOp() {
    }

    public static OnUnhandledKeyEventListener asOnUnhandledKeyEventListener(Object object) {
        // A null argument passes through the cast unchanged, and an object of another type throws
        // ClassCastException here.
        return (OnUnhandledKeyEventListener) object;
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newWindowInsetsBuilder(WindowInsets insets) {
        // The builder starts from the values of the given insets rather than from empty ones.
        return new WindowInsets.Builder(insets);
    }

    public static DisplayCutout createDisplayCutout(Insets safeInsets, Rect boundLeft, Rect boundTop,
            Rect boundRight, Rect boundBottom, Insets waterfallInsets) {
        // The four bounding rects are passed in left, top, right, bottom order, with the waterfall
        // insets last.
        return new DisplayCutout(safeInsets, boundLeft, boundTop, boundRight, boundBottom,
                waterfallInsets);
    }

    public static WindowInsetsAnimation newWindowInsetsAnimation(int typeMask, Interpolator interpolator,
            long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }
}
