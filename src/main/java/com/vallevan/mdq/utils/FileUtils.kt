/*
 * One deletion helper that falls back from File.delete to a MediaStore delete matched by absolute
 * path, then decides success by checking whether the file still exists.
 */
package com.vallevan.mdq.utils

import android.content.Context
import android.provider.MediaStore

import java.io.File

object FileUtils {
    /**
     * Deletes the file; when a plain delete fails, asks the media store to remove its entry and
     * file. Returns true when the file is gone.
     */
    fun tryDelete(context: Context, file: File): Boolean {
        // A file that is already missing counts as deleted.
        if (!file.exists() || file.delete()) return true
        try {
            context.contentResolver.delete(
                MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?",
                arrayOf(file.absolutePath)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The result comes from the disk, not the resolver's row count, so a removed row with the
        // file still present returns false.
        return !file.exists()
    }
}
