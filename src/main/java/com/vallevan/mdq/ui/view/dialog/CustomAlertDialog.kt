package com.vallevan.mdq.ui.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.vallevan.mdq.R

/**
 * Two-button dialog whose buttons report to customDialogInterface. The layout is this dialog's own
 * view, so dismiss closes it.
 */
class CustomAlertDialog(context: Context, title: String, message: String,
                        positiveBtnText: String, negativeBtnText: String,
                        private val customDialogInterface: CustomDialogInterface) :
    AlertDialog(context), View.OnClickListener {

    private val okBtn: Button
    private val cancelBtn: Button
    private val dialogMessage: TextView

    init {
        val view: View = View.inflate(context, R.layout.dialog_setting, null)
        setView(view)
        // The message text goes into the view with id dialog_title.
        dialogMessage = view.findViewById(R.id.dialog_title)
        cancelBtn = view.findViewById(R.id.cancel_button)
        okBtn = view.findViewById(R.id.ok_button)

        // set data on ui
        dialogMessage.text = message
        cancelBtn.text = negativeBtnText
        okBtn.text = positiveBtnText

        okBtn.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)
    }

    /**
     * this method show dialog
     *
     * @param dialog dialog whose window is resized
     * @param ratio dialog size. width = screen width * ratio
     * @param context used to get the window service
     */
    fun showDialog(dialog: CustomAlertDialog, ratio:Double, context: Context) {
        show()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        // The width is the screen width times ratio, truncated, so 1080 px at 0.8 gives 864.
        val lp = dialog.window?.attributes
        lp?.width = (size.x * ratio).toInt()
        dialog.window?.attributes = lp
    }

    /**
     * Buttons are matched by identity, and any other view is ignored.
     */
    override fun onClick(view: View) {
        if (view === okBtn) {
            customDialogInterface.onClickOkBtn()
        } else if (view === cancelBtn) {
            customDialogInterface.onClickCancelBtn()
        }
    }
}
