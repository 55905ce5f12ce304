/*
 * Detects swipes from the points where a touch goes down and up and dispatches them to overridable
 * no-op callbacks. Only the two endpoints are compared; intermediate movement is ignored.
 */
package com.vallevan.mdq.util

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

// Touch listener that reports horizontal and vertical swipes longer than MIN_DISTANCE
open class OnSwipeTouchListener : View.OnTouchListener {

    companion object {
        const val MIN_DISTANCE = 220
    }

    private var downX: Float = 0f
    private var downY: Float = 0f
    private var upX: Float = 0f
    private var upY: Float = 0f

    /**
     * Deltas are down minus up, so a rightward swipe from x=100 to x=400 gives deltaX=-300, past
     * 220, and calls onLeftToRightSwipe.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Returning true here claims the gesture, which Android requires for the later
                // ACTION_UP to reach this listener.
                return true
            }
            MotionEvent.ACTION_UP -> {
                upX = event.x
                upY = event.y

                val deltaX = downX - upX
                val deltaY = downY - upY

                if (abs(deltaX) > MIN_DISTANCE) {
                    if (deltaX < 0) {
                        this.onLeftToRightSwipe()
                        return true
                    }
                    if (deltaX > 0) {
                        this.onRightToLeftSwipe()
                        return true
                    }
                }

                // Reached only when the horizontal movement is 220 or less, so a diagonal swipe
                // long on both axes counts as horizontal.
                if (abs(deltaY) > MIN_DISTANCE) {
                    if (deltaY < 0) {
                        this.onTopToBottomSwipe()
                        return true
                    }
                    if (deltaY > 0) {
                        this.onBottomToTopSwipe()
                        return true
                    }
                }
                // Movement within MIN_DISTANCE on both axes, or any other action, is left
                // unhandled.
                return false
            }
        }
        return false
    }

    open fun onLeftToRightSwipe() {}

    open fun onRightToLeftSwipe() {}

    open fun onTopToBottomSwipe() {}

    open fun onBottomToTopSwipe() {}
}
