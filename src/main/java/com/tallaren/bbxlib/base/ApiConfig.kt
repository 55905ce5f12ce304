/*
 * Carries the library's connection, storage and logging settings, assembled by a fluent Builder
 * whose setters each assign one field and return the same Builder for chaining. Defaults come from
 * BBXlib.Constant. build() passes the Builder to the private constructor, which copies each value
 * into a mutable property and then, in debug mode, registers a Logger adapter.
 */
package com.tallaren.bbxlib.base

import android.os.Environment

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tallaren.bbxlib.BBXlib
import com.tallaren.bbxlib.model.FileInfo

class ApiConfig private constructor(builder: Builder) {
    var baseUrl: String = builder.baseUrl
    var retryCount: Int = builder.retryCount
    var timeout: Long = builder.timeout
    var basePath: String = builder.basePath
    var downloadPath: String = builder.downloadPath
    /**
     * This holds the Builder's map reference, not a copy, so with the default it is
     * BBXlib.Constant.defaultFolderTree itself.
     */
    var folderTree: MutableMap<FileInfo.FileType, String> = builder.folderTree
    var isDebug: Boolean = builder.isDebug
    var rtspUrl: String = builder.rtspUrl

    /**
     * Private setters leave the chained methods as the only way to change values, and each build()
     * call makes a separate ApiConfig from the current values.
     */
    class Builder {
        var isDebug: Boolean = false
            private set
        var baseUrl: String = BBXlib.Constant.DEFAULT_DOMAIN
            private set
        var rtspUrl: String = BBXlib.Constant.DEFAULT_PREVIEW_RTSP_URL
            private set
        var retryCount: Int = BBXlib.Constant.DEFAULT_CONNECTION_RETRY
            private set
        var timeout: Long = BBXlib.Constant.DEFAULT_CONNECTION_TIMEOUT
            private set
        /**
         * This is evaluated when a Builder is created, so it needs Android's Environment and
         * resolves to the public Downloads directory.
         */
        var basePath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
            private set
        var downloadPath: String = BBXlib.Constant.DEFAULT_DOWNLOAD_FILE_DIR
            private set
        var folderTree: MutableMap<FileInfo.FileType, String> = BBXlib.Constant.defaultFolderTree
            private set

        fun url(url:String):Builder {
            baseUrl = url
            return this
        }

        fun retryCount(retryCount:Int):Builder {
            this.retryCount = retryCount
            return this
        }

        fun timeout(timeout:Long):Builder {
            this.timeout = timeout
            return this
        }

        fun basePath(basePath:String):Builder {
            this.basePath = basePath
            return this
        }

        fun downloadPath(downloadPath:String):Builder {
            this.downloadPath = downloadPath
            return this
        }

        fun folderTree(tree:MutableMap<FileInfo.FileType, String>):Builder {
            this.folderTree = tree
            return this
        }

        fun debug(isDebug:Boolean):Builder {
            this.isDebug = isDebug
            return this
        }

        fun build():ApiConfig {
            return ApiConfig(this)
        }
    }

    /**
     * This runs after the property initializers, so isDebug already holds the Builder's value, and
     * each debug config adds one more adapter to the process-wide Logger.
     */
    init {
        if (isDebug) {
            val formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag("BBXLib")
                    .build()
            Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
                // The adapter is registered, but its output stays suppressed.
                override fun isLoggable(priority: Int, tag: String?): Boolean {
                    return false
                }
            })
        }
    }
}
