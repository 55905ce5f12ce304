/*
 * Builds ArrayAdapters that show each string in the dropdown_item layout's drop_down_tv text view,
 * taking the strings from either a string-array resource or a runtime list.
 */
package com.vallevan.mdq.utils

import android.content.Context
import android.content.res.Resources
import android.widget.ArrayAdapter
import com.vallevan.mdq.R

object DropDown {
    fun setInputList(context: Context, stringId: Int, resources: Resources): ArrayAdapter<String> {
        val list = resources.getStringArray(stringId)
        return ArrayAdapter(context, R.layout.dropdown_item, R.id.drop_down_tv, list)
    }

    fun dynamicInputList(context: Context, tracks: List<String>): ArrayAdapter<String> {
        return ArrayAdapter(context, R.layout.dropdown_item, R.id.drop_down_tv, tracks)
    }
}
