/*
 * A zoomable texture view that also serves as a SurfaceTexture listener and a VLC video-output
 * callback. The surface callbacks mostly log; a size change records the latest width and height.
 * The VLC callbacks hold the current video output from when its surfaces are created until they
 * are destroyed.
 */
package com.tallaren.bbxlib.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.vallevan.mdq.ui.view.ZoomableTextureView;

import org.videolan.libvlc.interfaces.IVLCVout;

public class CustomTextureView extends ZoomableTextureView implements TextureView.SurfaceTextureListener, IVLCVout.Callback {

    protected Context mContext;
    private int mWidth = 0, mHeight = 0;
    /**
     * Set in onSurfacesCreated and cleared in onSurfacesDestroyed, so null means no VLC surfaces
     * are attached.
     */
    private IVLCVout mVlcOut;
    private ViewTouchListener viewTouchListener;

    public static final String      TAG                 = "LibVLCAndroidSample/VideoActivity";


    public CustomTextureView(Context context) {
        super(context);
        mContext = context;
        Log.i("CustomTextureView","CustomTextureView: 333>>>>> ");
    }

    public CustomTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        Log.i("CustomTextureView","CustomTextureView: 222>>>>>> ");
    }

    public CustomTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        Log.i("CustomTextureView","CustomTextureView: 1111>>>>>> ");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("surfaceTexture", ">>>" + surfaceTexture);
        Log.i("","onSurfaceTextureAvailable");
    }

    /**
     * Keeps the newest surface size in mWidth and mHeight; these stay 0 until the first size
     * change arrives, since onSurfaceTextureAvailable does not set them.
     */
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.i("","onSurfaceTextureSizeChanged");
        mWidth = width;
        mHeight = height;
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself, leaving its
     * release to the listener side.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.i("","onSurfaceTextureDestroyed");
        return false;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Log.i("onSurfaceTextureUpdated","onSurfaceTextureUpdated");
    }

    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {
        Log.i("onSurfacesCreated","onSurfacesCreated");
        mVlcOut = vlcVout;
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {
        Log.i("onSurfacesDestroyed","onSurfacesDestroyed");
        mVlcOut = null;
    }
}
