/*
 * Key-value settings kept in one private SharedPreferences file; init must run before any read or
 * write. Reads choose the typed getter from the default's runtime type, and writes choose the
 * typed putter from the value's type.
 */
package com.vallevan.mdq.common

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store (SharedPreferences). Values are Boolean, String, Int or Float; get
 * returns the stored value of the default's type, or the default when the key is absent.
 */
object AppPreference {
    private const val PREF_NAME = "mdq_preference"

    /**
     * Reading or writing before init throws, because this lateinit is still unset.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * For example, get("k", 0) reads an Int. A null default falls into the String branch, so any
     * default that is not Boolean, Int or Float must be a String or null.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, default: T): T = when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default as String?)
    } as T

    /**
     * A value of any other type throws inside the edit block, before apply, so nothing is written.
     */
    operator fun set(key: String, value: Any) {
        prefs.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("unsupported preference type: $key")
            }
        }.apply()
    }

    fun clear(key: String) {
        prefs.edit().remove(key).apply()
    }
}
