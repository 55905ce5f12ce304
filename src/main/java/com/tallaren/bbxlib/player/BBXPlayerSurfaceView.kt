/*
 * A SurfaceView meant as a libVLC video output target. It follows two separate lifecycles. The
 * Android surface's holder callback is registered at construction and records the surface size on
 * each change. The IVLCVout callback keeps the vout handle while VLC's surfaces exist, so mVlcOut
 * is set only if this view is registered with a vout.
 */
package com.tallaren.bbxlib.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

import com.orhanobut.logger.Logger

import org.videolan.libvlc.interfaces.IVLCVout

class BBXPlayerSurfaceView(context: Context, attr: AttributeSet)
        : SurfaceView(context, attr),
        SurfaceHolder.Callback,
        IVLCVout.Callback {

    var isGuideOverlay = false

    var mWidth: Int = 0
    /**
     * Both mWidth and mHeight stay 0 until the first surfaceChanged call, then hold the latest
     * surface size in pixels.
     */
    var mHeight: Int = 0

    /**
     * Set when VLC reports its surfaces created and cleared when they are destroyed, so null means
     * no live VLC output.
     */
    var mVlcOut: IVLCVout? = null
    var mPaint: Paint = Paint()

    init {
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.RED
        mPaint.strokeWidth = 2.0f

        // Without this registration the surface lifecycle methods below are never called and the
        // size fields keep their zero defaults.
        holder.addCallback(this)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Logger.d("call surfaceChanged")
        mWidth = width
        mHeight = height
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Logger.d("call surfaceDestroyed")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Logger.d("call surfaceCreated")

    }

    override fun onSurfacesCreated(vlcVout: IVLCVout) {
        Logger.d("call onSurfacesCreated")
        mVlcOut = vlcVout
    }

    override fun onSurfacesDestroyed(vlcVout: IVLCVout) {
        Logger.d("call onSurfacesDestroyed")
        mVlcOut = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Logger.d("call onDraw")
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        Logger.d("call onDrawForeground")

    }
}
