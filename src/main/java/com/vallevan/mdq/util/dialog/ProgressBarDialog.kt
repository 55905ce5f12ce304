/*
 * Untitled dialog showing progress_layout.
 */
package com.vallevan.mdq.util.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window

import com.vallevan.mdq.R

class ProgressBarDialog(context: Context): Dialog(context) {
    init {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.progress_layout)
    }
}
