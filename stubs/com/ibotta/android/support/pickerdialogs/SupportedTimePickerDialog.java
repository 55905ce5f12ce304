/*
 * A stand-in for com.ibotta.android.support.pickerdialogs.SupportedTimePickerDialog (the ibotta
 * support picker dialogs library), because no Maven registry here serves that library. It keeps only
 * what the app calls: the constructor (context, theme, listener, hour, minute, 24-hour view) and
 * show(), as a plain platform TimePickerDialog that reports the picked time to the listener.
 */
package com.ibotta.android.support.pickerdialogs;

import android.app.TimePickerDialog;
import android.content.Context;

public class SupportedTimePickerDialog extends TimePickerDialog {

    /** Gets the picked time; hourOfDay is 0-23. */
    public interface OnTimeSetListener extends TimePickerDialog.OnTimeSetListener {
    }

    public SupportedTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener,
                                     int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }
}
