/*
 * Shows a Holo-light time picker whose minute spinner steps by timeInterval. The spinner holds
 * indexes rather than minutes, so minutes are divided by the interval going in and multiplied by
 * it coming out. The spinner's range and labels are set once the dialog is attached.
 */
package com.vallevan.mdq.util.picker

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.widget.NumberPicker
import android.widget.TimePicker

/**
 * A timeInterval of 0 throws ArithmeticException at the minute division; with an interval of 15,
 * minute 45 starts at index 3.
 */
class CustomTimePickerDialog(
    context: Context?,
    private val mTimeSetListener: OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean,
    private var timeInterval: Int
) :
    TimePickerDialog(context, THEME_HOLO_LIGHT, null, hourOfDay, minute / timeInterval, is24HourView) {

    private var mTimePicker: TimePicker? = null
    /**
     * Does nothing before attach, while mTimePicker is still null.
     */
    override fun updateTime(hourOfDay: Int, minuteOfHour: Int) {
        // the minute spinner shows one entry per interval
        mTimePicker?.hour = (hourOfDay)
        mTimePicker?.minute = (minuteOfHour / timeInterval)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            BUTTON_NEGATIVE -> cancel()
            BUTTON_POSITIVE -> {
                if (mTimeSetListener != null) {
                    // With an interval of 15, index 2 reports 30 minutes; if the picker lookup
                    // failed, the non-null assertions throw.
                    mTimeSetListener.onTimeSet(
                        mTimePicker!!,
                        mTimePicker!!.hour,
                        mTimePicker!!.minute * timeInterval
                    )
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {

            mTimePicker =
                findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"))
            val minuteSpinner: NumberPicker =
                mTimePicker!!.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"))
            minuteSpinner.minValue = 0
            // An interval of 15 gives 60 / 15 - 1 = 3, so indexes 0 to 3, which the loop below
            // labels 00, 15, 30 and 45.
            minuteSpinner.maxValue = 60 / timeInterval - 1
            val displayedValues: ArrayList<String> = ArrayList()
            var i = 0
            while (i < 60) {
                displayedValues.add(String.format("%02d", i))
                i += timeInterval
            }
            minuteSpinner.displayedValues = displayedValues.toTypedArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
