/*
 * Persists a list of FileInfo records as one JSON string in the app's default SharedPreferences.
 * Reading returns an empty list when nothing was saved yet. The preferences handle is cached on
 * first use.
 */
package com.tallaren.bbxlib.pref

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallaren.bbxlib.model.FileInfo

object BBXPreference {

    private val PREF_KEY_FILE_ITEM_LIST = "bbx::pref::file::list"

    private lateinit var preferences: SharedPreferences

    @JvmStatic
    private fun getInstance(ctx: Context): SharedPreferences {
        // After the first call, the cached instance is reused whatever Context later callers pass.
        if (!::preferences.isInitialized) {
            preferences = PreferenceManager.getDefaultSharedPreferences(ctx)
        }
        return preferences
    }

    fun getFileItemList(ctx: Context): List<FileInfo> {
        val strList = getInstance(ctx).getString(PREF_KEY_FILE_ITEM_LIST, null)
        return if (strList != null) {
            val type = object : TypeToken<List<FileInfo>>() {}.type
            // A TypeToken is needed so Gson keeps the List element type when deserializing.
            Gson().fromJson<List<FileInfo>>(strList, type)
        } else {
            ArrayList()
        }
    }

    fun saveFileItemList(ctx: Context, list: List<FileInfo>): Boolean {
        // The whole list replaces any earlier one, and commit writes synchronously and returns
        // whether it succeeded.
        return getInstance(ctx).edit().putString(PREF_KEY_FILE_ITEM_LIST, Gson().toJson(list)).commit()
    }
}
