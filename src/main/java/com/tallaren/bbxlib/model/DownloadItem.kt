/*
 * Pairs a BBXFileManager status with downloaded and total counts, and formats progress as a
 * locale-aware percentage.
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose
import com.tallaren.bbxlib.manager.BBXFileManager
import java.text.NumberFormat

data class DownloadItem(
    @Expose
    val state: BBXFileManager.Status,
    @Expose
    val downloadSize: Long,
    @Expose
    val totalSize: Long
) {

    fun percent() = run {
        // A total of 0 gives 0.0 instead of dividing by zero; for example, 512 of 2048 gives 0.25.
        val p = if (totalSize == 0L) 0.0 else 1.0 * downloadSize / totalSize
        NumberFormat.getPercentInstance().apply {
            // Two fraction digits, so 0.25 prints as 25.00% in a US-style locale.
            minimumFractionDigits = 2
        }.format(p)
    }
}
