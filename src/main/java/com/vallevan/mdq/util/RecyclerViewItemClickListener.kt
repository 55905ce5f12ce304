/*
 * Callback contract reporting a clicked view and its list position.
 */
package com.vallevan.mdq.util

import android.view.View

interface RecyclerViewItemClickListener {
    fun onClick(view: View, position: Int)
}
