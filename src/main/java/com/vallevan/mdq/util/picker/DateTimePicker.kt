/*
 * Shows date and time pickers seeded from one shared Calendar and turns Calendars into strings.
 * cal is created once, when the object is first used, so a picker opens at that moment or at
 * whatever setCalendarDate and setCalendarTime last stored, not at the current time. Both setters
 * change that one instance in place and return it, so every caller sees the same Calendar.
 */
package com.vallevan.mdq.util.picker

import android.content.Context
import android.os.Build
import com.ibotta.android.support.pickerdialogs.SupportedDatePickerDialog
import com.ibotta.android.support.pickerdialogs.SupportedTimePickerDialog
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateTimePicker {

    private var cal: Calendar = Calendar.getInstance()

    fun showDatePicker(
        context: Context,
        resource: Int,
        listener: SupportedDatePickerDialog.OnDateSetListener
    ) {
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)

        val dialog = SupportedDatePickerDialog(
            context, resource, listener,
            year, month, dayOfMonth
        )
        dialog.show()
    }

    fun showTimePicker(
        context: Context,
        resource: Int,
        listener: SupportedTimePickerDialog.OnTimeSetListener,
        is24HourView: Boolean
    ) {
        // Calendar.HOUR_OF_DAY is the 24-hour field, 0–23, so 15:00 gives 15.
        val hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val dialog =
            SupportedTimePickerDialog(context, resource, listener, hourOfDay, minute, is24HourView)
        dialog.show()
    }

    /**
     * A null pattern falls back to yyyy-MM-dd; on API 24 and up the ICU formatter is used with the
     * default locale.
     */
    fun setDate(cal: Calendar, dateFormat: String?): String {
        var preFormatDate = "yyyy-MM-dd"
        if (dateFormat != null) {
            preFormatDate = dateFormat
        }
        val dateFormat: Format =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                android.icu.text.SimpleDateFormat(preFormatDate, Locale.getDefault())
            } else {
                SimpleDateFormat(preFormatDate)
            }

        //2015-05-31 格式
        return dateFormat.format(cal.time)
    }

    fun setTime(cal: Calendar, timeFormat: String?): String {
        // HH:mm is a 24-hour pattern, so 3:05 pm formats as 15:05.
        var preFormatTime = "HH:mm"
        if (timeFormat != null) {
            preFormatTime = timeFormat
        }
        val timeFormat: Format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.icu.text.SimpleDateFormat(preFormatTime, Locale.getDefault())
        } else {
            SimpleDateFormat(preFormatTime)
        }
        return timeFormat.format(cal.time)
    }


    /**
     * monthOfYear is zero-based like Calendar.MONTH, so 4 means May; the Calendar is lenient by
     * default, so day 31 of month 1 rolls into March.
     */
    fun setCalendarDate(year: Int, monthOfYear: Int, dayOfMonth: Int): Calendar {
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        return cal
    }

    fun setCalendarTime(hourOfDay: Int, minute: Int): Calendar {
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
        cal.set(Calendar.MINUTE, minute)
        return cal
    }

}
