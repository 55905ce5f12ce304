/*
 * Downloads recorded files from the device over HTTP into a shared download folder, and lists the
 * finished split files already stored there. clonDownloadFile builds the get_file URL.
 * clonSaveToDiskRx then streams the response in chunks onto the end of the target file, emitting
 * DOWNLOADING progress and one final SUCCEED or FAILED item. The work runs on the IO scheduler and
 * results arrive on the main thread. The object-level sink, source and sinkClosing fields are
 * shared by every download, so only one transfer at a time can be tracked or stopped through them.
 */
package com.vallevan.mdq.manager

import android.content.Context
import android.media.MediaScannerConnection
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.data.LocalFileItem
import com.vallevan.mdq.data.chTypeToParams
import com.vallevan.mdq.network.FileNetworkGenerator
import com.tallaren.bbxlib.BBXlib
import com.tallaren.bbxlib.manager.BBXFileManager
import com.tallaren.bbxlib.model.DownloadItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.Util
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio
import timber.log.Timber

/**
 * CLON 프로젝트 전용 파일 다운로드 매니저.
 */
object ClonFileManager {

    /**
     * Held at object level so sinkClose and sinkCloseQuietly can reach the streams of the download
     * in progress; each new download replaces them.
     */
    var sink: BufferedSink? = null
    var source: BufferedSource? = null
    /**
     * Checked after every chunk, so setting it to true ends the copy loop early; it is reset to
     * false whenever a new download is prepared.
     */
    var sinkClosing: Boolean = false

    @JvmStatic
    fun getClonFile(context: Context, info: FileItem): File {
        return File(getClonDownloadPath(context, info) + info.fileName)
    }

    @JvmStatic
    fun clonDownloadFile(
        context: Context,
        info: FileItem,
        isTest: Boolean,
        offset: String = ""
    ): Observable<DownloadItem> {

        // isTest swaps the device URL for a fixed sample document.
        val url = if (!isTest) getClonFileUrl(info, offset) else "https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf"//test

        // With a non-empty offset the server is asked to resume from it, and the received bytes
        // are appended to the existing file rather than overwriting it.
        return clonSaveToDiskRx(url, getClonDownloadPath(context, info), info, offset, context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun getClonFileUrl(info: FileItem, offset: String = ""): String {

        Timber.d("info.fileName>>>> " + info.fileName)
        Timber.d("isOffsetSize>>>> " + offset)
        Timber.d("chType>>>> " + info.chType)

        val type = info.chTypeToParams()

        // Example: offset "1048576" adds &offset=1048576 after the name, while an empty offset
        // leaves the parameter out.
        return if (offset.isNotEmpty()) {
            BBXlib.apiConfig.baseUrl + "get_file?type=" + type + "&name=" + info.fileName + "&offset=" + offset
        } else {
            BBXlib.apiConfig.baseUrl + "get_file?type=" + type + "&name=" + info.fileName
        }
    }

    fun getLocalFileItem(camType: String): ArrayList<FileItem> {
        val saveFileSplitSize = if (camType == "N") 188743680 else 94371840  // 완료된 분할 파일 크기 (byte): N 타입 180MB, 그 외 90MB
        val list = ArrayList<LocalFileItem?>()
        val items = ArrayList<FileItem>()
        val localBasePath = File(getBasePath())
        if (localBasePath.exists()) {
            var index = 0
            localBasePath.listFiles()?.forEach { file ->
                Timber.d("file.name >>> " + file.name)
                val fileName = file.name
                // Names are read by fixed positions: index 24 holds the camera type, 22 the
                // channel letter and 2 to 17 a yyyy_MM_dd_HH_mm timestamp, so every name in the
                // folder must be at least 25 characters long.
                var fileCamType = fileName.substring(24..24)

                /**
                 * P 타입 파일은 R 타입으로 취급
                 */
                if (fileCamType == "P") {
                    fileCamType = "R"
                }


                // Only files whose size equals the split size exactly are listed, so partial or
                // still-growing files are skipped.
                if (fileCamType == camType && file.length() == saveFileSplitSize.toLong()) {

                    val videoName = fileName.substring(2..17)
                    val date = SimpleDateFormat("yyyy_MM_dd_HH_mm").parse(videoName)


                    val dateTime = SimpleDateFormat("yyyy.MM.dd HH:mm").format(date!!)
                    val chType = when (fileName.substring(22..22)) {
                        "S" -> 1
                        "D" -> 2
                        "T" -> 3
                        else -> 1
                    }
                    // Stripping the separators gives a yyyyMMddHHmm number, so a later recording
                    // has a larger value.
                    val lastModified = dateTime.replace(".", "").replace(":", "").replace(" ", "").toLong()
                    list.add(
                        LocalFileItem(
                            fileName,
                            chType,
                            index,
                            fileCamType,
                            dateTime,
                            lastModified,
                            file
                        )
                    )
                    // index follows listing order and is fixed before the sort below, so the
                    // indexes in the result need not follow time order.
                    index++
                }
            }
        }

        // Newest recordings come first.
        list.sortedByDescending { it?.lastModified }.filterNotNull().forEach {
            items.add(FileItem(it.fileName, it.totalCh, it.fileIndex, it.chType, it.dateTime, it.origin))
        }

        return items
    }


    /**
     * Creates the base folder and the download subfolder if absent, and returns the download
     * folder path ending in a slash, ready for a file name to be appended.
     */
    fun getBasePath(): String {
        val folder = File(BBXlib.apiConfig.basePath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val downloadFolder = File(folder.absolutePath + BBXlib.apiConfig.downloadPath)
        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs()
        }

        return downloadFolder.absolutePath + "/"
    }

    private fun clonSaveToDiskRx(url: String, destPath: String, info: FileItem, offset: String, context: Context): Observable<DownloadItem> {
        sinkClosing = false
        return Observable.create { sub ->
            Timber.d("url >>>> " + url)
            val request = Request.Builder().url(url).build()
            val response: Response
            var total: Long = 0
            var contentLength: Long = 0
            var status = BBXFileManager.Status.SUCCEED

            // This call runs outside the try, so a connection failure reaches the subscriber as
            // onError rather than as a FAILED item.
            response = FileNetworkGenerator.build().newCall(request).execute()

            val file = File(destPath, info.fileName)
            try {
                Timber.d("try >>>>>")
                val responseBody = response.body()!!

                contentLength = responseBody.contentLength()
                source = responseBody.source()
                // An error status (404, 500 ...) carries no part of the file.
                if (!response.isSuccessful) throw IOException("HTTP " + response.code())

                sink = Okio.buffer(Okio.appendingSink(file))
                val sinkBuffer = sink?.buffer()

                var read: Long
                do {
                    // Reads up to 15 × 1,048,576 = 15,728,640 bytes into the sink's buffer, and
                    // emit then writes them to the file, so memory use stays bounded per chunk.
                    read = source!!.read(sinkBuffer, ONE_MEGABYTE * 15L)
                    if (read == -1L) break
                    total += read
                    // total counts only the bytes of this response, so on a resumed download it
                    // excludes the offset; contentLength is -1 when the server sends no length.
                    sub.onNext(DownloadItem(BBXFileManager.Status.DOWNLOADING, total, contentLength))
                    sink?.emit()
                } while (read != -1L && !sinkClosing)


            } catch (e: IOException) {
                // A broken transfer is reported as FAILED with the bytes received so far.
                status = BBXFileManager.Status.FAILED
                Timber.d("save file e >>> " + e)
                e.printStackTrace()
                Timber.e(e)
            } finally {
                Util.closeQuietly(sink)
                Util.closeQuietly(source)
                // Runs on success and failure alike, so media indexing sees whatever was written.
                MediaScannerConnection.scanFile(
                    context, arrayOf(file.absolutePath), arrayOf("video/*"), null
                )
                // Exactly one final item follows the progress items before completion;
                // IOExceptions inside the try never reach onError.
                sub.onNext(DownloadItem(status, total, contentLength))
                sub.onComplete()
            }
        }
    }

    private fun getClonDownloadPath(context: Context, info: FileItem): String {
        val folder = File(BBXlib.apiConfig.basePath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val downloadFolder = File(folder.absolutePath + BBXlib.apiConfig.downloadPath)
        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs()
        }

        return downloadFolder.absolutePath + "/"
    }

    /**
     * Returns the size in bytes as a decimal string; File.length gives 0 for a missing file, so
     * the result is then "0".
     */
    fun getClonVideoFileSize(file: File): String {
        return file.length().toString()
    }

    private const val ONE_MEGABYTE = 1 shl 20

    /**
     * Closes only the sink and logs any IOException, whereas sinkCloseQuietly closes both streams
     * and suppresses errors.
     */
    fun sinkClose() {
        try {
            sink?.close()
        } catch (e: IOException){
            Timber.d("e >>>> " + e.message)
        }
    }

    fun sinkCloseQuietly() {
        Util.closeQuietly(sink)
        Util.closeQuietly(source)
    }
}
