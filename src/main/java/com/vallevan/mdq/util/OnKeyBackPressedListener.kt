/*
 * Callback contract for reacting to a back-key press.
 */
package com.vallevan.mdq.util

interface OnKeyBackPressedListener {
    fun onBackKey()
}
