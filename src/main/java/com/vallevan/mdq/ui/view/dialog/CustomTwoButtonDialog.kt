/*
 * Two-button dialog with title and content text from the dialog_setting layout, forwarding OK and
 * cancel clicks to a CustomDialogInterface without dismissing itself. Views are bound in onCreate
 * on the first show(), so setTitle, setContent and the button setters must come after show() to
 * have any effect. Its show() applies immersive full-screen flags before the window is added.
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

class CustomTwoButtonDialog(context: Context, customDialogInterface: CustomDialogInterface) :
    Dialog(context), View.OnClickListener {

    var customDialogInterface: CustomDialogInterface? = customDialogInterface
    var dialogTitle: TextView? = null
    var dialogContent: TextView? = null
    var okBtn: Button? = null
    var cancelBtn: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)
        dialogTitle = findViewById(R.id.dialog_title)
        dialogContent = findViewById(R.id.dialog_content)
        cancelBtn = findViewById(R.id.cancel_button)
        okBtn = findViewById(R.id.ok_button)
        // Clears the default dialog background so only the inflated layout is drawn.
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

    override fun show() {
        // shown while not focusable, then made focusable again
        window?.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            // FLAG_KEEP_SCREEN_ON keeps the display awake while the dialog is shown;
            // FLAG_ALT_FOCUSABLE_IM changes how the window interacts with the input method,
            // depending on its focusability.
            it.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            it.decorView?.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE
            }
        }
        // Adding the window while it is not focusable keeps it from taking focus as it appears;
        // clearing the flag afterwards lets it take key focus again.
        super.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
