/*
 * Two-button dialog with a title and a content text, built from the dialog_setting_content layout,
 * that reports OK and cancel clicks to a CustomDialogInterface. Views are found in onCreate, which
 * runs on the first show(), so the setters only take effect after show(); earlier calls find null
 * views and do nothing. Unlike CustomTwoButtonDialog it keeps the default show(), so system bars
 * are not hidden.
 */
package com.vallevan.mdq.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.vallevan.mdq.R

class CustomTwoButtonContentDialog(context: Context, customDialogInterface: CustomDialogInterface) :
    Dialog(context), View.OnClickListener {

    var customDialogInterface: CustomDialogInterface? = customDialogInterface
    var dialogTitle: TextView? = null
    var dialogContent: TextView? = null
    var okBtn: Button? = null
    var cancelBtn: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting_content)
        dialogTitle = findViewById(R.id.dialog_title)
        dialogContent = findViewById(R.id.dialog_content)
        cancelBtn = findViewById(R.id.cancel_button)
        okBtn = findViewById(R.id.ok_button)
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cancelBtn?.setOnClickListener(this)
        okBtn?.setOnClickListener(this)
    }

    fun setCancelBtn(text: String) {
        cancelBtn?.text = text
    }

    fun setOkBtn(text:String) {
        okBtn?.text = text
    }

    fun setTitle(text: String) {
        dialogTitle?.text = text
    }

    /**
     * Forces the content view visible before setting its text, whatever visibility the layout
     * gives it.
     */
    fun setContent(text:String) {
        dialogContent?.visibility = View.VISIBLE
        dialogContent?.text = text
    }

    override fun onClick(view: View?) {
        if (view === okBtn) {
            customDialogInterface?.onClickOkBtn()
        } else if (view === cancelBtn) {
            customDialogInterface?.onClickCancelBtn()
        }
    }
}
