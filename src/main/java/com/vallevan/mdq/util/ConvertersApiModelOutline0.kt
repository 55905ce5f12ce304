/*
 * Top-level factories that construct an ExifInterface from an InputStream, which may throw
 * IOException, and an ICU SimpleDateFormat.
 */
package com.vallevan.mdq.util

import android.icu.text.SimpleDateFormat
import android.media.ExifInterface

import java.io.IOException
import java.io.InputStream
import java.util.Locale

@Throws(IOException::class) fun createExifInterface(stream: InputStream): ExifInterface = ExifInterface(stream)

fun createSimpleDateFormat(pattern: String, locale: Locale): SimpleDateFormat = SimpleDateFormat(pattern, locale)
