/*
 * Draws one anti-aliased arc outline whose sweep is the public angle field. The arc starts at 90
 * degrees, which drawArc measures clockwise from three o'clock, so it begins at the bottom.
 */
package com.vallevan.mdq.ui.view.circle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.vallevan.mdq.R

class Circle(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val START_ANGLE_POINT = 90f
    private var paint = Paint()
    private var rect: RectF
    var angle = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint)
    }

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        paint.color = this.resources.getColor(R.color.colorTxtMain, null)
        val width = 40
        // The 40-pixel box is inset by 2 so the 2-pixel stroke, which is centered on the box edge,
        // stays inside the view.
        rect = RectF(2f, 2f, (width + 2).toFloat(), (width + 2).toFloat())
        angle = 120f
    }
}
