/*
 * A stand-in for libVLC's VLCVideoLayout (org.videolan.android:libvlc-all), whose player is native
 * code a JVM cannot load. Like libVLC's, it inflates layout "vlc_video_layout": a FrameLayout
 * holding the surface, subtitles and texture view stubs (indexes 0, 1, 2); attaching the views
 * with a texture view inflates the texture stub (layout "texture_view") in its place. The layouts
 * are looked up by name, as the app's resources provide them.
 */
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    private static final int TEXTURE_STUB_INDEX = 2;

    public VLCVideoLayout(Context context) {
        super(context);
        setupLayout();
    }

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public VLCVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    public VLCVideoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupLayout();
    }

    private void setupLayout() {
        Context context = getContext();
        int layout = context.getResources().getIdentifier("vlc_video_layout", "layout", context.getPackageName());
        LayoutInflater.from(context).inflate(layout, this, true);
    }

    /** Inflates the texture view (once) where its stub stands; it stays there when detached. */
    public View attachViews(boolean textureView) {
        if (!textureView) return null;
        ViewGroup frame = (ViewGroup) getChildAt(0);
        View child = frame.getChildAt(TEXTURE_STUB_INDEX);
        if (child instanceof ViewStub) child = ((ViewStub) child).inflate();
        child.setVisibility(View.VISIBLE);
        return child;
    }
}
