/*
 * Dialog offering export and delete actions from a data-bound layout; each button notifies the
 * optional IClickListener and then dismisses the dialog, and with no listener a click only
 * dismisses. show() widens the window after it is displayed.
 */
package com.vallevan.mdq.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.databinding.DialogShareOrDeleteBinding
import com.vallevan.mdq.utils.popUpRatio

class ExportOrDeleteDialog(context: Context,
                           private val listener: IClickListener? = null
) : Dialog(context) {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: DialogShareOrDeleteBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_share_or_delete, null, false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // action
        binding.buttonExport.setOnClickListener {
            listener?.onExport()
            this.dismiss()
        }
        binding.buttonDelete.setOnClickListener {
            listener?.onDelete()
            this.dismiss()
        }
    }

    override fun show() {
        super.show()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        // If the window is null, lp is null and nothing is resized.
        val lp = this.window?.attributes
        // Width is the screen width times popUpRatio, truncated; a ratio of 0.9 on a 1000 px wide
        // screen gives 900 px.
        lp?.width = (size.x * popUpRatio).toInt()
        this.window?.attributes = lp
    }

    interface IClickListener {
        fun onExport()
        fun onDelete()
    }
}
