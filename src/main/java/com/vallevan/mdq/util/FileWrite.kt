/*
 * File helpers for external storage. FileWrite appends text to LogData/file.txt under the external
 * storage root and can read that file back. The File extensions copy a file into a public
 * directory such as DCIM. They pick a numbered name when the target already exists, delete and
 * retry once when the target cannot be created, and ask the media scanner to index the copy.
 */
package com.vallevan.mdq.util

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment

import com.vallevan.mdq.utils.FileUtils

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter

import timber.log.Timber

class FileWrite {

    /**
     * The file is opened in append mode, so each call adds to its end; an IOException is printed
     * and then swallowed.
     */
    fun fileWrite(data: String) {
        val sdcard = Environment.getExternalStorageDirectory().absolutePath
        val logDirPath = "$sdcard/LogData"

        val dir = File(logDirPath)
        if (!dir.exists()) {
            dir.mkdir();
        }

        val file = File(dir, "file.txt")
        try {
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
     * Reads to the end and keeps no lines; any exception, such as a missing file, is ignored.
     */
    fun fileRead() {
        val sdcard = Environment.getExternalStorageDirectory().absolutePath
        val logDirPath = "$sdcard/LogData"

        val dir = File(logDirPath)
        if (!dir.exists()) {
            dir.mkdir();
        }

        try {
            val fis = FileReader(logDirPath + "/file.txt")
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

/**
 *
 * @param subPath if null then copy to DCIM Root
 * */
fun File.exportDCIM(context: Context, subPath: String? = null): Boolean {
    Timber.d("File Export :: exportDCIM $absolutePath")
    return exportExternalDirectory(context, Environment.DIRECTORY_DCIM, subPath)
}

/**
 * Returns true only when the copy and the scan request complete without throwing. renameCount
 * builds the numbered name, and doRetry allows one delete-and-retry.
 */
fun File.exportExternalDirectory(
    context: Context,
    type: String,
    subPath: String? = null,
    doRetry: Boolean = true,
    renameCount: Int? = null
): Boolean {
    Timber.d("File Export :: exportExternalDirectory $absolutePath")
    // getExternalStoragePublicDirectory returns a platform type, so the elvis operator guards
    // against a null result.
    var resultFile: File? = Environment.getExternalStoragePublicDirectory(type) ?: return false

    Timber.d("File Export :: folder found!")

    if (subPath != null) {
        resultFile = File(resultFile?.absolutePath, subPath)
    }
    Timber.d("File Export :: subFolder exists :: ${resultFile?.exists()}")
    if (resultFile?.exists() == false) {
        val success = resultFile?.mkdirs() ?: false
        Timber.d("File Export :: subFolder mkdirs :: $success")
        if (!success) return false
    }

    // With renameCount 2, clip.mp4 becomes clip_(2).mp4.
    val nameWithExtension =
        if (renameCount == null) name else "${nameWithoutExtension}_($renameCount).$extension"
    val copyFile = File(resultFile?.absolutePath, nameWithExtension)
    Timber.d("File Export :: copyFile exists ${copyFile.exists()}")

    // if file exists already, retry with a numbered name
    if (copyFile.exists()) {
        // Counts up from 1 until a free name is found: clip.mp4, then clip_(1).mp4, then
        // clip_(2).mp4.
        return exportExternalDirectory(
            context,
            type,
            subPath,
            doRetry,
            renameCount?.plus(1) ?: 1
        )
    }
    val newFile: Boolean = try {
        copyFile.createNewFile()
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
    if (!newFile) {
        val tryDelete = FileUtils.tryDelete(context, copyFile)
        Timber.d("File Export :: tryDelete force :: $tryDelete")
        // The retry resets renameCount and passes doRetry as false, so this branch runs at most
        // once per export.
        return if (tryDelete && doRetry) {
            exportExternalDirectory(context, type, subPath, doRetry = false, null)
        } else false
    }
    var result = false
    try {
        copy(copyFile)
        // The scan is requested only after a full copy, so it never targets a partial file.
        context.mediaFileScan(copyFile)
        result = true
    } catch (e: Exception) {
        e.printStackTrace()
        // No partial copy stays behind to push later exports to numbered names.
        copyFile.delete()
    }

    return result
}

/**
 * FileOutputStream truncates dst, and use closes both streams even when the transfer throws.
 */
@Throws(IOException::class)
fun File.copy(dst: File) {
    FileInputStream(this).use { input ->
        FileOutputStream(dst).use { output ->
            input.channel.transferTo(0, input.channel.size(), output.channel)
        }
    }
}

/**
 * scanFile returns at once; the callback only logs the scanned path and its content URI.
 */
fun Context.mediaFileScan(file: File) {
    MediaScannerConnection.scanFile(this, arrayOf(file.path), null) { path, uri ->
        Timber.d("onScanCompleted :: $path $uri")
    }
}
