/*
 * Builds CSV text from nested lists, writes it to a folder under the external storage root, and
 * shares the file through a chooser. Callers use matching folder and file names for write and
 * sendFile, so the file exists before it is shared.
 */
package com.vallevan.mdq.util

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

object WriteCSV {
    private lateinit var bw: BufferedWriter

    /**
     * Creates the folder if needed and overwrites any existing file with UTF-8 text; an
     * IOException is printed and swallowed.
     */
    fun write(folderName: String, fileName: String, text: String) {
        val filePath = Environment.getExternalStorageDirectory().absolutePath + "/$folderName"
        val fullFilePath = "$filePath${File.separator}$fileName"
        val file = File(filePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        try {
            bw = BufferedWriter(OutputStreamWriter(FileOutputStream(fullFilePath), "UTF-8"))
            bw.use { it.write(text) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Joins each row's values with commas and ends every row with a newline, e.g. [[1,2],[3]]
     * gives "1,2\n3\n"; an empty list gives "".
     */
    fun <T> setText(list: ArrayList<ArrayList<T>>): String {
        var text = ""
        if (list.isNotEmpty()) {

            for (i in 0 until list.size) {
                for (j in 0 until list[i].size) {
                    if (j == 0) {
                        text += "${list[i][j]}"
                    } else {
                        text += ",${list[i][j]}"
                    }
                }
                text += "\n"
            }
        }
        return text
    }

    fun sendFile(context: Context, folderName: String, fileName: String) {
        val filePath = File(Environment.getExternalStorageDirectory().absolutePath + "/$folderName")
        val shareFile = File(filePath, "/$fileName")
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/excel"
        // getUriForFile fails unless a FileProvider is registered under this
        // package-name-plus-".fileprovider" authority covering the folder.
        val contentUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", shareFile)
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(Intent.createChooser(shareIntent, "엑셀 공유"))
    }
}
