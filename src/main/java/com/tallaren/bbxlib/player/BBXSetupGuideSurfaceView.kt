/*
 * A transparent SurfaceView that draws a crosshair setup guide over whatever lies beneath it.
 * Drawing happens directly on the holder's canvas, not through onDraw. It runs both when the
 * surface size changes and when setupGuide toggles the guide, and each pass repaints the whole
 * surface from the stored size and flag. It also tracks libVLC vout surfaces like the player view,
 * keeping the IVLCVout handle while they exist.
 */
package com.tallaren.bbxlib.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

import com.orhanobut.logger.Logger

import org.videolan.libvlc.interfaces.IVLCVout

class BBXSetupGuideSurfaceView(context: Context, attr: AttributeSet?)
        : SurfaceView(context, attr),
        SurfaceHolder.Callback,
        IVLCVout.Callback {

    var isGuideOverlay = false

    var mWidth: Int = 0
    var mHeight: Int = 0

    var mVlcOut: IVLCVout? = null
    var mPaint: Paint = Paint()

    init {
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.RED
        mPaint.strokeWidth = 2.0f
        holder.addCallback(this)
        // A transparent pixel format lets cleared areas show the content behind this surface,
        // which is what makes it usable as an overlay.
        holder.setFormat(PixelFormat.TRANSPARENT)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Logger.d("call surfaceChanged")
        mWidth = width
        mHeight = height
        // Redrawing on every size change keeps the guide centered on the new dimensions.
        drawOverlay()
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

    /**
     * Turning the guide off still redraws, and that clears any crosshair already on screen.
     */
    fun setupGuide(isShow: Boolean) {
        isGuideOverlay = isShow
        drawOverlay()
    }

    // Clears the surface, then, while the guide is on, draws a crosshair guide: a horizontal line
    // across the middle and a short vertical line at the center.
    private fun drawOverlay() {
        // lockCanvas returns null before the surface exists, so a toggle made that early draws
        // nothing until the next surfaceChanged.
        val canvas = holder.lockCanvas()
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            if (!isGuideOverlay) {
                // The canvas must be unlocked and posted even here, so the cleared frame is shown
                // and the lock is released.
                holder.unlockCanvasAndPost(canvas)
                return
            }
            var y = mHeight / 2f
            canvas.drawLine(0f, y, mWidth.toFloat(), y, mPaint)
            // For a 1080x1920 surface, y is 960. The horizontal line then runs from x 0 to 1080,
            // and the vertical line at x 540 spans y 860 to 1060.
            canvas.drawLine(mWidth / 2f, y - 100, mWidth / 2f, y + 100, mPaint)
            holder.unlockCanvasAndPost(canvas)
        }
    }
}
