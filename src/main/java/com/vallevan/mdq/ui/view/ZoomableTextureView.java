/*
 * Turns touches on the video surface into a transform matrix and into controller taps. Every event
 * reaches a ScaleGestureDetector first, whose onScale rescales the current transform about the
 * pinch focus, while onTouchEvent tracks the down, last and slop state to pan or to spot a tap.
 * Both paths run the matrix through keepInside before setTransform. saveScale is the one scale
 * value shared by pinch, pan gating and the getters and setters, and the screen feeds in the
 * loading, playing and first-tap state that onTouchEvent and toggleController read.
 */
package com.vallevan.mdq.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.ViewConfiguration;

/**
 * The player's video view: pinch zooms the picture between minScale and maxScale (saveScale holds
 * the current scale, also set by the screens' zoom buttons), a drag pans a zoomed picture, and a
 * tap shows or hides the VideoControllerView. The screens mirror (rotationY), flip (rotationX) and
 * rotate the view themselves and keep the mirror/flip state here. libVLC owns the
 * SurfaceTextureListener, so this view does not set one.
 */
public class ZoomableTextureView extends TextureView {

    /** Told after a pinch has changed saveScale, so the screen can update its zoom buttons. */
    public interface PinchZoomCallback {
        void onChangePinchZoom();
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    /**
     * Kept in [1, 3] by both onScale and setSaveScale, so it is never zero and the division in
     * onScale is always defined.
     */
    private float saveScale = MIN_SCALE;
    private boolean isReversed = false;
    private boolean isReversedLeft = false;
    private boolean isLoading = false;
    /**
     * Starts true, so the very first tap always shows the controller; any tap clears it, and only
     * setIsFirst sets it again.
     */
    private boolean isFirst = true;
    private boolean isPlayingState = false;

    private VideoControllerView videoControllerView;
    private PinchZoomCallback pinchZoomCallback;
    private ScaleGestureDetector scaleDetector;
    private int touchSlop;
    /**
     * downX/downY keep the gesture's start for the slop test, while lastX/lastY follow every move
     * so each pan step is the delta since the previous event.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved = false;
    /**
     * Set by a second finger and kept until the next ACTION_DOWN, so a pinch can neither end as a
     * tap nor turn into a pan when one finger stays down.
     */
    private boolean zooming = false;

    public ZoomableTextureView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product, then derives the factor actually applied. Example: saveScale
                // 2.5 and a detector factor of 1.4 give 3.5, clamped to 3, so the matrix is scaled
                // by 3 / 2.5 = 1.2; at scale 1 a pinch-in gives factor 1 and the picture stays
                // put.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * detector.getScaleFactor()));
                float factor = newScale / saveScale;
                saveScale = newScale;
                Matrix matrix = getTransform(null);
                // Scaling about the focus keeps the point between the fingers fixed, and
                // keepInside may then shift the picture so no edge shows.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside(matrix);
                setTransform(matrix);
                invalidate();
                if (pinchZoomCallback != null) pinchZoomCallback.onChangePinchZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the video is loading, touches are taken and ignored.
        if (isLoading) return true;
        // The detector is fed before the switch, so it sees the full pointer stream, including
        // events the switch ignores.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zooming = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from the down point, not from the last move, so slow drift adds
                // up and still ends the tap.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) moved = true;
                // Touch points are in the view's own coordinates (Android undoes the view's
                // rotation, mirror and flip), so a drag pans the picture the way the finger goes.
                if (!zooming && event.getPointerCount() == 1 && saveScale > MIN_SCALE) {
                    Matrix matrix = getTransform(null);
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside(matrix);
                    setTransform(matrix);
                    invalidate();
                }
                // Updated on every move, even while zooming or unzoomed, so a later pan starts
                // from the current finger position instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && !zooming) {
                    performClick();
                    toggleController();
                }
                break;
            default:
                break;
        }
        // Always true, so the view keeps getting the rest of each gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * A tap shows the controller, or hides it while the video plays. After playback stopped
     * (isFirst) the first tap only shows it.
     */
    private void toggleController() {
        if (videoControllerView == null) return;
        // Example: showing, playing and not first hides it, while a paused video, a hidden
        // controller or the first tap after setIsFirst(true) each show it.
        if (videoControllerView.isShowing() && isPlayingState && !isFirst) {
            videoControllerView.hide();
        } else {
            videoControllerView.show();
        }
        isFirst = false;
    }

    /** Keeps the scaled picture covering the whole view (no gap at any edge). */
    private void keepInside(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only MSCALE_X is read, which holds because onScale always scales both axes by the same
        // factor.
        float scale = values[Matrix.MSCALE_X];
        // Lowest allowed translation: for a 1000 px wide view at scale 2, minX is 1000 - 2000 =
        // -1000, so x is clamped into [-1000, 0]; at scale 1 the range is just 0, so nothing pans.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        float x = Math.max(minX, Math.min(0f, values[Matrix.MTRANS_X]));
        float y = Math.max(minY, Math.min(0f, values[Matrix.MTRANS_Y]));
        matrix.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
    }

    public void setPinchZoomCallback(PinchZoomCallback callback) {
        pinchZoomCallback = callback;
    }

    public void setVideoControllerView(VideoControllerView controller) {
        videoControllerView = controller;
    }

    public float getSaveScale() {
        return saveScale;
    }

    public void setSaveScale(float scale) {
        // Same clamp as onScale: 5 becomes 3 and 0.5 becomes 1.
        saveScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    public float getMinScale() {
        return MIN_SCALE;
    }

    public float getMaxScale() {
        return MAX_SCALE;
    }

    /** True while the picture is flipped up/down. */
    public boolean getIsReversed() {
        return isReversed;
    }

    public void setIsReversed(boolean reversed) {
        isReversed = reversed;
    }

    /** True while the picture is mirrored left/right. */
    public boolean getIsReversedLeft() {
        return isReversedLeft;
    }

    public void setIsReversedLeft(boolean reversedLeft) {
        isReversedLeft = reversedLeft;
    }

    public void setIsLoading(boolean loading) {
        isLoading = loading;
    }

    public void setIsFirst(boolean first) {
        isFirst = first;
    }

    public void setIsPlayingState(boolean playing) {
        isPlayingState = playing;
    }
}
