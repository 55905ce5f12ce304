package com.vallevan.mdq.util

import android.os.Environment

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter

class FileWrite {

    /**
     * Appends to LogData/file.txt in external storage. mkdir creates only the last directory, and
     * IO failures are only printed.
     */
    fun fileWrite(data: String) {
        val sdcard = Environment.getExternalStorageDirectory().absolutePath
        val setPath = "$sdcard/LogData"

        val dir = File(setPath)
        if (!dir.exists()) {
            dir.mkdir();
        }

        val file = File(dir, "file.txt")
        try {
            // true opens the file in append mode, so each call adds to the end with no separator.
            val fos = FileOutputStream(file, true)
            BufferedWriter(OutputStreamWriter(fos)).use { bufferedWriter ->
                bufferedWriter.write(data)
                bufferedWriter.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads every line and discards it. A missing file or any other error is swallowed.
     */
    fun fileRead() {
        val sdcard = Environment.getExternalStorageDirectory().absolutePath
        val setPath = "$sdcard/LogData"

        val dir = File(setPath)
        if (!dir.exists()) {
            dir.mkdir();
        }

        try {
            val fis = FileReader(setPath + "/file.txt")
            val buffer = BufferedReader(fis)
            var line: String? = buffer.readLine()
            while (line != null) {
                line = buffer.readLine()
            }
            buffer.close()
        } catch (e: Exception) {
        }
    }
}
