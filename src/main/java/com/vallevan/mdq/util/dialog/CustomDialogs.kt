/*
 * Builds and shows custom-layout AlertDialogs through one shared set of singleton fields. A setup
 * call (noTitleDialog or titleDialog) inflates the layout, makes a builder and caches the title,
 * content and button views. A create* call then builds the AlertDialog, fills in the texts and
 * routes button clicks to a DialogBtnCallback. show displays it at a fraction of the screen width,
 * and dismiss closes it. The order setup, create, show is required: otherwise an uninitialized
 * lateinit field throws.
 */
package com.vallevan.mdq.util.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

object CustomDialogs {

    /**
     * Written by the setup overloads and read by the create* methods, show and dismiss; each new
     * setup overwrites them, so only one dialog is held at a time.
     */
    private lateinit var view: View
    private lateinit var builder: AlertDialog.Builder
    private lateinit var dialog: AlertDialog
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var okBtn: Button
    private lateinit var cancelBtn: Button

    /**
     * Dialog layout 생성
     */
    fun noTitleDialog(context: Context, resource: Int, contentId: Int, okBtnId: Int){
        // Inflated with no parent, so the builder's dialog becomes the container for this view.
        view = View.inflate(context, resource, null)
        builder = AlertDialog.Builder(context)
        builder.setView(view)

        /**
         * Getting layout resource
         */
        contentView = view.findViewById(contentId)
        okBtn = view.findViewById(okBtnId)
    }
    /**
     * Only the overloads taking cancelBtnId assign cancelBtn, which the two-button create methods
     * need.
     */
    fun noTitleDialog(context: Context, resource: Int, contentId: Int, okBtnId: Int, cancelBtnId: Int){
        view = View.inflate(context, resource, null)
        builder = AlertDialog.Builder(context)
        builder.setView(view)

        /**
         * Getting layout resource
         */
        contentView = view.findViewById<TextView>(contentId)
        okBtn = view.findViewById<Button>(okBtnId)
        cancelBtn = view.findViewById<Button>(cancelBtnId)
    }

    /**
     * Only the titleDialog overloads assign titleView, which the createDialog overloads need.
     */
    fun titleDialog(context: Context, resource: Int, titleId: Int, contentId: Int, okBtnId: Int){
        view = View.inflate(context, resource, null)
        builder = AlertDialog.Builder(context)
        builder.setView(view)

        /**
         * Getting layout resource
         */
        titleView = view.findViewById(titleId)
        contentView = view.findViewById(contentId)
        okBtn = view.findViewById(okBtnId)
    }

    fun titleDialog(context: Context, resource: Int, titleId: Int, contentId: Int, okBtnId: Int, cancelBtnId: Int){
        view = View.inflate(context, resource, null)
        builder = AlertDialog.Builder(context)
        builder.setView(view)

        /**
         * Getting layout resource
         */
        titleView = view.findViewById(titleId)
        contentView = view.findViewById(contentId)
        okBtn = view.findViewById(okBtnId)
        cancelBtn = view.findViewById(cancelBtnId)
    }

    /**
     * Dialog 기능 정의
     */
    fun createNoTitleDialog(message: String, okTitle: String, callback: DialogBtnCallback){
        // A new AlertDialog is built from the current builder on each create* call, replacing the
        // one held before.
        dialog = builder.create()
        // A transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        contentView.text = message

        okBtn.text = okTitle
        // The listener only forwards to the callback and does not close the dialog; the callback
        // must call dismiss().
        okBtn.setOnClickListener { callback.onClickOk() }
    }

    fun createNoTitleDialog(message: String, okTitle: String, cancelTitle: String, callback: DialogBtnCallback){
        dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        contentView.text = message

        okBtn.text = okTitle
        okBtn.setOnClickListener { callback.onClickOk() }

        cancelBtn.text = cancelTitle
        cancelBtn.setOnClickListener { callback.onClickCancel() }
    }

    /**
     * Same body as the two-button createNoTitleDialog above.
     */
    fun createNoTitleNoCancelTitleDialog(message: String, okTitle: String, cancelTitle: String, callback: DialogBtnCallback){
        dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        contentView.text = message

        okBtn.text = okTitle
        okBtn.setOnClickListener { callback.onClickOk() }

        cancelBtn.text = cancelTitle
        cancelBtn.setOnClickListener { callback.onClickCancel() }
    }

    fun createDialog(title: String, message: String, okTitle: String, callback: DialogBtnCallback){
        dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        titleView.text = title

        contentView.text = message

        okBtn.text = okTitle
        okBtn.setOnClickListener { callback.onClickOk() }
    }

    fun createDialog(title: String, message: String, okTitle: String, cancelTitle: String, callback: DialogBtnCallback){
        dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        titleView.text = title

        contentView.text = message

        okBtn.text = okTitle
        okBtn.setOnClickListener { callback.onClickOk() }

        cancelBtn.text = cancelTitle
        cancelBtn.setOnClickListener { callback.onClickCancel() }
    }

    /**
     * Dialog show
     */
    fun show(context: Context, ratio: Double, cancelable: Boolean){
        // Must follow a create* call; the width is changed after show() on the window that is now
        // displayed.
        dialog.show()
        dialog.setCancelable(cancelable)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        val params = dialog.window?.attributes
        // Worked example: a 1080-pixel-wide display with ratio 0.85 gives 918; toInt() drops any
        // fraction.
        params?.width = (size.x * ratio).toInt()
        // If the dialog has no window, params is null and this cast throws.
        dialog.window?.attributes = params as WindowManager.LayoutParams
    }

    /**
     * Dialog dismiss
     */
    fun dismiss(){
        // Closes whichever dialog the latest create* call built.
        dialog.dismiss()
    }


    /**
     * Both methods must be implemented even for one-button dialogs, where onClickCancel is never
     * called from here.
     */
    interface DialogBtnCallback {
        fun onClickOk()
        fun onClickCancel()
    }
}
