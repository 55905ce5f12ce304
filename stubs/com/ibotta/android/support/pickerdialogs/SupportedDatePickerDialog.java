/*
 * A stand-in for com.ibotta.android.support.pickerdialogs.SupportedDatePickerDialog (the ibotta
 * support picker dialogs library), because no Maven registry here serves that library. It keeps only
 * what the app calls: the constructor (context, theme, listener, year, month, day) and show(), as a
 * plain platform DatePickerDialog that reports the picked date to the listener.
 */
package com.ibotta.android.support.pickerdialogs;

import android.app.DatePickerDialog;
import android.content.Context;

public class SupportedDatePickerDialog extends DatePickerDialog {

    /** Gets the picked date; monthOfYear is zero-based. */
    public interface OnDateSetListener extends DatePickerDialog.OnDateSetListener {
    }

    public SupportedDatePickerDialog(Context context, int themeResId, OnDateSetListener listener,
                                     int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }
}
