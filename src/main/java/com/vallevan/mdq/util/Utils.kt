/*
 * Stateless helpers: toPx converts dp with the display density, and hideKeyboard closes the input
 * method for whichever view has focus.
 */
package com.vallevan.mdq.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * toPx truncates: 10 dp at density 2.625 is 26.25, so 26 px.
 */
object Utils {
    /** dp to pixels on the context's display. */
    fun Int.toPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

    /** Hides the soft keyboard shown for the activity's focused view. */
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token, so nothing is hidden.
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
