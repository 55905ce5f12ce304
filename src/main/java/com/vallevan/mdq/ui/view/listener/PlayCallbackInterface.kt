/*
 * Declares two callbacks with identical parameters: channel, type, name and date-time strings, a
 * file index, a total size and a FileItem list.
 */
package com.vallevan.mdq.ui.view.listener

import com.vallevan.mdq.data.FileItem

interface PlayCallbackInterface {
    fun openStreamingDialog(
            ch: String,
            type: String,
            name: String,
            dateTime: String,
            fileIndex: Int,
            totalSize: Int,
            fileLists: ArrayList<FileItem>
    )

    fun openSaveVideo(
            ch: String,
            type: String,
            name: String,
            dateTime: String,
            fileIndex: Int,
            totalSize: Int,
            fileLists: ArrayList<FileItem>
    )
}
