/*
 * Sizes a dialog's window to a fraction of the screen width and sets whether the dialog can be
 * cancelled.
 */
package com.vallevan.mdq.util.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object DialogDisplay {
    fun setDialogSize(context: Context?, dialog: Dialog?, ratio: Double, cancelable: Boolean) {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        val window = dialog?.window
        val layoutParams = if (dialog != null && window != null) {
            window.attributes
        } else {
            null
        }
        // Dialog width is a fraction of the screen width
        layoutParams?.width = (size.x * ratio).toInt()

        // Assigning the edited attributes back makes the window apply them; a 1080-pixel-wide
        // screen with ratio 0.9 gives width 972.
        dialog?.window?.attributes = layoutParams
        dialog!!.setCancelable(cancelable)
    }
}
