/*
 * Builds OK/CANCEL confirmation dialogs from the material-dialogs library, with or without a
 * title, and routes button taps to a MaterialCallback; a null context yields null instead of a
 * dialog.
 */
package com.vallevan.mdq.util.dialog

import android.content.Context

object MaterialDialog {

    fun createDialog(
        context: Context?,
        title: String,
        message: String,
        callback: MaterialCallback
    ): com.afollestad.materialdialogs.MaterialDialog? {
        return context?.let { com.afollestad.materialdialogs.MaterialDialog(it) }?.title(
            text = title
        )?.message(
            text = message
        )?.cancelOnTouchOutside(false)?.positiveButton(
            text = "OK"
        ) {
            // Unlike CANCEL, this handler does not dismiss the dialog itself before notifying the
            // callback.
            callback.onClickOk()
        }?.negativeButton(
            text = "CANCEL"
        ) {
            // Dismissal comes before onClickCancel, so the callback runs after the dialog is
            // closing.
            it.dismiss()
            callback.onClickCancel()
        }
    }

    fun createNoTitleDialog(
        context: Context?,
        message: String,
        callback: MaterialCallback
    ): com.afollestad.materialdialogs.MaterialDialog? {
        return context?.let { com.afollestad.materialdialogs.MaterialDialog(it) }?.message(
            text = message
        )?.cancelOnTouchOutside(false)?.positiveButton(
            text = "OK"
        ) {
            callback.onClickOk()
        }?.negativeButton(
            text = "CANCEL"
        ) {
            it.dismiss()
            callback.onClickCancel()
        }
    }

    /**
     * Callers implement this to react to the two buttons, and neither method receives the dialog.
     */
    interface MaterialCallback {
        fun onClickOk()
        fun onClickCancel()
    }
}
