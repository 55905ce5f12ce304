/*
 * Shows a Holo-light date picker whose buttons are handled here rather than by the base dialog,
 * which receives a null listener. The negative button cancels, and the positive button reports the
 * date read from picker to the listener passed in. A null context throws at construction through
 * the non-null assertion.
 */
package com.vallevan.mdq.util.picker

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.DatePicker
import java.lang.reflect.Field

class CustomDatePickerDialog(
    context: Context?,
    private val mDateSetListener: OnDateSetListener?,
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int
) :
    DatePickerDialog(context!!, THEME_HOLO_LIGHT, null, year, monthOfYear, dayOfMonth) {

    private var mDatePicker: DatePicker? = null
    var picker: DatePicker = this.datePicker
    override fun updateDate(year: Int, month: Int, dayOfMonth: Int) {
        super.updateDate(year, month, dayOfMonth)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            BUTTON_NEGATIVE -> cancel()
            BUTTON_POSITIVE -> {
                if (null != mDateSetListener) {
                    // DatePicker months are zero-based, so a May selection arrives as 4.
                    mDateSetListener.onDateSet(
                        picker,
                        picker.year,
                        picker.month,
                        picker.dayOfMonth
                    )
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // A missing internal id is caught and printed, which leaves mDatePicker null.
            val idField: Field = Class.forName("com.android.internal.R\$id").getField("datePicker")
            val id: Int = idField.getInt(null)
            mDatePicker = findViewById(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
