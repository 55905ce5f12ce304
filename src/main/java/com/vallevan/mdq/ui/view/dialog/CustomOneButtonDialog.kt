/*
 * Shows a single-button message dialog in immersive full-screen mode and reports the OK click to a
 * CustomDialogInterface. Its views are looked up in onCreate, which Dialog runs on the first
 * show(), so setTitle and setOkBtn only change text when called after show(); before that the view
 * references are null and the calls do nothing. show() hides the system bars before the window is
 * added.
 */
package com.vallevan.mdq.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.vallevan.mdq.R

class CustomOneButtonDialog(context: Context, customDialogInterface: CustomDialogInterface) :
    Dialog(context), View.OnClickListener {

    /**
     * Nullable and public, so the callback target can be swapped or cleared; when null, clicks are
     * ignored.
     */
    var customDialogInterface: CustomDialogInterface? = customDialogInterface
    var dialogTitle: TextView? = null
    var okBtn: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_one_button)
        dialogTitle = findViewById(R.id.dialog_title)
        okBtn = findViewById(R.id.ok_button)
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        okBtn?.setOnClickListener(this)
    }

    fun setOkBtn(text:String) {
        okBtn?.text = text
    }

    fun setTitle(text: String) {
        dialogTitle?.text = text
    }

    /**
     * Only reports the click; the dialog stays open until the callback or caller dismisses it.
     */
    override fun onClick(view: View?) {
        if (view === okBtn) {
            customDialogInterface?.onClickOkBtn()
        }
    }

    override fun show() {
        // shown while not focusable, then made focusable again
        window?.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            it.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            it.decorView?.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE
            }
        }
        super.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
