/*
 * Animates a Circle's sweep from its angle at construction time to newAngle and writes each
 * interpolated value back to the circle.
 */
package com.vallevan.mdq.ui.view.circle

import android.view.animation.Animation
import android.view.animation.Transformation

class CircleAngleAnimation(private var circle: Circle, newAngle: Int) : Animation() {
    private var oldAngle = circle.angle
    private var newAngle: Float

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        // For example, going from 120 to 360, an interpolatedTime of 0.5 gives 240.
        val angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime)
        circle.angle = angle
        circle.requestLayout()
    }

    init {
        this.newAngle = newAngle.toFloat()
    }
}
