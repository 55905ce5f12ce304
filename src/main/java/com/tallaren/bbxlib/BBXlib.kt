/*
 * Supplies library-wide defaults: a mutable companion config built from Builder defaults, plus
 * constants for device addresses, retry count, timeout and per-type folder names that
 * ApiConfig.Builder starts from.
 */
package com.tallaren.bbxlib

import com.tallaren.bbxlib.base.ApiConfig
import com.tallaren.bbxlib.model.FileInfo

class BBXlib {
    companion object {
        @JvmField
        var apiConfig: ApiConfig = ApiConfig.Builder().build()
        const val TEST_FLAG: Boolean = false
    }

    object Constant {
        const val TEMP_DOWNLOAD_FILE_DIR: String = "/bbx/temp"
        const val DEFAULT_DOWNLOAD_FILE_DIR: String = "/clon7000"
        const val DEFAULT_DOMAIN: String = "http://192.168.100.1/cdr/"
        const val DEFAULT_PREVIEW_RTSP_URL: String = "rtsp://192.168.100.1/preview"
        const val DEFAULT_CONNECTION_RETRY: Int = 3
        const val DEFAULT_CONNECTION_TIMEOUT: Long = 30000
        /**
         * Builders take this same map as their default, so editing it alters every config left on
         * that default.
         */
        val defaultFolderTree: HashMap<FileInfo.FileType, String> = hashMapOf(
                FileInfo.FileType.NORMAL to "normal",
                FileInfo.FileType.PARKING_MOTION to "motion",
                FileInfo.FileType.EVENT to "event",
                FileInfo.FileType.PARKING_EVENT to "parking"
        )
    }
}
