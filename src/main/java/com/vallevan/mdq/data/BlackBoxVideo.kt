/*
 * Holds one video's metadata; only isDownloaded can change after construction.
 */
package com.vallevan.mdq.data

data class BlackBoxVideo (
    val videoId: Long,
    val camType: Int,
    val date: String,
    var isDownloaded : Boolean,
    val fileSize: Long,
)
