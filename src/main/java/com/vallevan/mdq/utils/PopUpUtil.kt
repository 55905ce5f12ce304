/*
 * Adds Context extensions that show a non-cancelable custom dialog with one or two buttons, run
 * the caller's action for the pressed button and then dismiss the dialog. Each one builds the
 * dialog, sets the title and button labels, shows it, and only then narrows its window. The
 * callbacks reach the dialog through a nullable local that is set after show.
 */
package com.vallevan.mdq.utils

import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import com.vallevan.mdq.R
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.util.Utils.toPx

fun Context.showOneButtonDialog(
    title: String,
    ok: () -> Unit = {}
) {
    // Assigned once the dialog is shown, so the button callbacks can dismiss it
    var dialog: CustomOneButtonDialog? = null
    val oneButtonDialog = CustomOneButtonDialog(
        this,
        object : CustomDialogInterface {
            override fun onClickOkBtn() {
                ok.invoke()
                dialog?.dismiss()
            }

            // The cancel button only closes the dialog, because this variant takes no cancel
            // action.
            override fun onClickCancelBtn() {
                dialog?.dismiss()
            }
        }
    )
    oneButtonDialog.create()
    oneButtonDialog.setTitle(title)
    oneButtonDialog.setOkBtn(getString(R.string.adjust))
    // Marked not cancelable, which leaves the buttons to close the dialog.
    oneButtonDialog.setCancelable(false)
    oneButtonDialog.show()
    dialog = oneButtonDialog

    // Sizes the shown window to the display width times popUpRatio, capped at 380.toPx of the
    // dialog's context. For example, a 1080-pixel-wide display with a ratio of 0.8 gives 864,
    // which is kept only if the cap is not smaller.
    dialog.also { customOneButtonDialog ->
        val size: Point =
            Point().also { (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
                it
            ) }
        val layoutParams: ViewGroup.LayoutParams? = customOneButtonDialog.window?.attributes
        layoutParams?.width = (size.x * popUpRatio).toInt().coerceAtMost(380.toPx(customOneButtonDialog.context))
        // The edited attributes must be assigned back to the window for the new width to take
        // effect.
        customOneButtonDialog.window?.attributes = layoutParams as WindowManager.LayoutParams
    }
}

fun Context.showTwoButtonDialog(
    title: String,
    ok: () -> Unit,
    cancel: () -> Unit = {}
) {
    // Assigned once the dialog is shown, so the button callbacks can dismiss it
    var dialog: CustomTwoButtonDialog? = null
    val twoButtonDialog = CustomTwoButtonDialog(
        this,
        object : CustomDialogInterface {
            override fun onClickOkBtn() {
                ok.invoke()
                dialog?.dismiss()
            }

            // Unlike the one-button dialog, this runs the caller's cancel action first, which by
            // default does nothing.
            override fun onClickCancelBtn() {
                cancel.invoke()
                dialog?.dismiss()
            }
        }
    )
    twoButtonDialog.create()

    twoButtonDialog.setTitle(title)
    twoButtonDialog.setCancelBtn(getString(R.string.cancel))
    twoButtonDialog.setOkBtn(getString(R.string.adjust))
    twoButtonDialog.setCancelable(false)
    twoButtonDialog.show()
    dialog = twoButtonDialog

    // Uses the same width rule as the one-button dialog.
    dialog.also { customTwoButtonDialog ->
        val size: Point =
            Point().also { (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(it) }
        val layoutParams: ViewGroup.LayoutParams? = customTwoButtonDialog.window?.attributes
        layoutParams?.width = (size.x * popUpRatio).toInt().coerceAtMost(380.toPx(customTwoButtonDialog.context))
        customTwoButtonDialog.window?.attributes = layoutParams as WindowManager.LayoutParams
    }
}
