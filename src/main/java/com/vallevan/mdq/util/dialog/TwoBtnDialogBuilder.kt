/*
 * Wraps an inflated layout in an AlertDialog whose title, message and two buttons are set through
 * chained calls. The layout is inflated once, on first use of the view, and initView or
 * initNoTitleView must run before any setter because they fill the lateinit view fields. create
 * then builds the dialog from that same view, and show, dismiss and setCancelable act on the
 * result, so create must come before them.
 */
package com.vallevan.mdq.util.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

class TwoBtnDialogBuilder constructor(private val mContext: Context, resource: Int) {
    /**
     * Reading builder inflates view if no init method has done so yet, so both share one inflated
     * layout.
     */
    private val builder by lazy { AlertDialog.Builder(mContext).setView(view) }
    private val view by lazy { View.inflate(mContext, resource, null) }
    var dialog: AlertDialog? = null
    lateinit var tvTitle: TextView
    lateinit var tvContent: TextView
    lateinit var btnOk: Button
    lateinit var btnCancel: Button

    /**
     * Leaves tvTitle unset, so a later setTitle throws UninitializedPropertyAccessException; here
     * the left id binds btnCancel and the right id binds btnOk.
     */
    fun initNoTitleView(contentId: Int, leftBtnId: Int, rightBtnId: Int) {
        tvContent = view.findViewById(contentId)
        btnCancel = view.findViewById(leftBtnId)
        btnOk = view.findViewById(rightBtnId)
    }

    fun initView(titleId: Int, contentId: Int, leftBtnId: Int, rightBtnId: Int) {
        tvTitle = view.findViewById(titleId)
        tvContent = view.findViewById(contentId)
        // Unlike initNoTitleView, the left id binds btnOk and the right id binds btnCancel.
        btnOk = view.findViewById(leftBtnId)
        btnCancel = view.findViewById(rightBtnId)
    }

    fun setTitle(titleId: Int): TwoBtnDialogBuilder {
        tvTitle.text = mContext.getText(titleId)
        return this
    }

    fun setTitle(title: CharSequence): TwoBtnDialogBuilder {
        tvTitle.text = title
        return this
    }

    fun setMessage(messageId: Int): TwoBtnDialogBuilder {
        tvContent.text = mContext.getText(messageId)
        return this
    }

    fun setMessage(message: CharSequence): TwoBtnDialogBuilder {
        tvContent.text = message
        return this
    }


    /**
     * The listener replaces any earlier one and does not close the dialog, so call dismiss from it
     * when the dialog should close.
     */
    fun setPositiveButton(textId: Int, listener: (View) -> Unit): TwoBtnDialogBuilder {
        btnOk.text = (mContext.getText(textId))
        btnOk.setOnClickListener {
            listener.invoke(it)
        }
        return this
    }

    fun setPositiveButton(text: CharSequence, listener: (View) -> Unit): TwoBtnDialogBuilder {
        btnOk.text = text
        btnOk.setOnClickListener {
            listener.invoke(it)
        }
        return this
    }

    fun setNegativeButton(textId: Int, listener: (View) -> Unit): TwoBtnDialogBuilder {
        btnCancel.text = mContext.getText(textId)
        btnCancel.text = btnCancel.text
        btnCancel.setOnClickListener {
            listener.invoke(it)
        }
        return this
    }

    fun setNegativeButton(text: CharSequence, listener: (View) -> Unit): TwoBtnDialogBuilder {
        btnCancel.text = text
        btnCancel.setOnClickListener {
            listener.invoke(it)
        }
        return this
    }

    /**
     * Must run before show, dismiss or setCancelable, which do nothing while dialog is null.
     * The transparent background lets the layout's own background show instead of the default
     * frame.
     */
    fun create() {
        dialog = builder.create()
        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Width is set after show to a share of the screen width: 1080 px times 0.8 gives 864 px, and
     * height is left as it is. With a null dialog the cast of the null params throws, so create
     * must have run.
     */
    fun show(ratio: Double) {
        dialog?.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        val params: ViewGroup.LayoutParams? = dialog?.window?.attributes
        params?.width = (point.x * ratio).toInt()
        dialog?.window?.attributes = params as WindowManager.LayoutParams
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun setCancelable(cancel: Boolean) {
        dialog?.setCancelable(cancel)
    }

}
