/*
 * Wraps the device's file and firmware endpoints in RxJava streams for the UI: listing, counting,
 * deleting and downloading files, and uploading firmware and then polling its progress. Each
 * public method builds a Retrofit or OkHttp call through NetworkGenerator, runs it on a background
 * scheduler and delivers results on the Android main thread. Remote file lists are cached in
 * BBXPreference. The local listing reads that cache back and keeps only the entries whose file
 * exists on disk. Local paths are built from BBXlib.apiConfig's base and download paths, and
 * requireInside rejects names that resolve outside the download folder.
 */
package com.tallaren.bbxlib.manager

import android.accounts.NetworkErrorException
import android.content.Context

import com.orhanobut.logger.Logger
import com.tallaren.bbxlib.BBXlib
import com.tallaren.bbxlib.model.BaseResult
import com.tallaren.bbxlib.model.DownloadItem
import com.tallaren.bbxlib.model.FileInfo
import com.tallaren.bbxlib.model.FileListInfo
import com.tallaren.bbxlib.model.ProgressInfo
import com.tallaren.bbxlib.network.NetworkGenerator
import com.tallaren.bbxlib.network.request.CountingRequestBody
import com.tallaren.bbxlib.network.service.BbxNetworkInterface
import com.tallaren.bbxlib.pref.BBXPreference

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.internal.Util

import okio.BufferedSink
import okio.Okio

object BBXFileManager {

    /**
     * Of these states, this object itself emits only DOWNLOADING and SUCCEED, both from
     * saveToDiskRx.
     */
    enum class Status { NORMAL, SUSPEND, WAITING, DOWNLOADING, FAILED, SUCCEED, DELETED }
    /**
     * Picks the source for getPlayList: LOCAL reads cached entries present on disk, BBX queries
     * the device, and ALL combines both.
     */
    enum class QueryType { ALL, LOCAL, BBX }

    /**
     * Limit on non-positive progress reads in firmwareProgressCheckTask; with its 2-second wait,
     * 30 such reads give up after about a minute.
     */
    private const val MAX_PROGRESS_RETRY = 30

    @JvmStatic
    fun getPlayList(ctx: Context, type: QueryType): Observable<List<FileInfo>> {

        val observable = when (type) {
            QueryType.LOCAL -> getLocalFileItem(ctx)
            QueryType.BBX -> getRemoteFileItem(ctx)
            else -> {
                // zip pairs the one list from each source, so the result is the local items
                // followed by the remote ones, and an item found in both appears twice. If the
                // remote list is null, that source emits nothing, so zip emits nothing either.
                Observables.zip(getLocalFileItem(ctx), getRemoteFileItem(ctx)) { local, remote ->
                    local + remote
                }
            }
        }
        return observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun removeFile(info: FileInfo): Single<BaseResult> {
        // The server identifies the file by its type name and file name only; the directory is not
        // sent.
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
                .deleteFile(info.getType().name, info.name)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun getTotal(ch: Int? = null, type: FileInfo.FileType? = null): Observable<FileListInfo> {
        // Counts across all files unless both ch and type are given, so a lone ch or type is
        // ignored. The type is sent as its enum ordinal, so reordering FileType changes the
        // request.
        return if (ch == null || type == null)
            NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
                    .getFileListCount()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
        else
            NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
                    .getFileListCount(ch, type.ordinal)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun getFile(info: FileInfo): File {
        val dir = getDownloadPath(info)
        // Resolves the local copy without checking that it exists. getDownloadPath ends with a
        // slash, so the name is appended directly, and a name such as ../x throws IOException.
        return requireInside(File(dir), File("$dir${info.name}"))
    }

    @JvmStatic
    fun downloadFile(info: FileInfo): Observable<DownloadItem> {
        val url = getFileUrl(info)
        val path = getDownloadPath(info)
        return saveToDiskRx(url, path, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun firmwareUpdate(file: File): Observable<ProgressInfo> {
        val upload = firmwareUploadTask(file)
        val progressCheck = firmwareProgressCheckTask()
        // concat subscribes to polling only after the upload stream completes, so an upload error
        // ends the whole stream without any polling.
        return Observable.concat(upload, progressCheck)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun progressCheck(): Observable<ProgressInfo> {
        return firmwareProgressCheckTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun checkUpdate(): Single<ProgressInfo> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
                .checkFirmwareProgress().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun getFileUrl(info: FileInfo): String = "${BBXlib.apiConfig.baseUrl}get_file?type=${info.getType().name.lowercase()}&name=${info.name}&directory=${info.directory}"

    private fun firmwareUploadTask(file: File): Observable<ProgressInfo> {
        return Observable.create(ObservableOnSubscribe<ProgressInfo> {
            val body = CountingRequestBody.createRequestBody(MediaType.parse("image/jpeg")!!, file, it)
            val upload = MultipartBody.Part.createFormData("file", file.name, body)

            try {
                // Any progress above -1 is treated as an update already running, so the upload is
                // skipped and the stream completes, letting firmwareUpdate's concat go straight to
                // polling.
                val progressNow = NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).checkFirmwareProgress().blockingGet()

                if (progressNow.progress > -1) {
                    it.onComplete()
                    return@ObservableOnSubscribe
                }

                // Each step is a blocking call on the subscribing thread. A false isSuccess at the
                // upload or at the update trigger ends the stream with NetworkErrorException.
                val result = NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).uploadFile(upload).blockingGet()
                if (!result.isSuccess) {
                    it.tryOnError(NetworkErrorException("firmware upload failed"))
                    return@ObservableOnSubscribe
                }

                val result2 = NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).firmwareUpdate().blockingGet()
                if (!result2.isSuccess) {
                    it.tryOnError(NetworkErrorException("firmware upload failed"))
                    return@ObservableOnSubscribe
                }

                it.onComplete()
            } catch (e: Exception) {
                // Exceptions from the blocking calls become stream errors, and tryOnError drops
                // them if the subscriber has already disposed.
                it.tryOnError(e)
            }
        })
    }

    // Polls the firmware progress every 2 seconds until it reaches 100
    private fun firmwareProgressCheckTask(): Observable<ProgressInfo> {
        return Observable.create(ObservableOnSubscribe<ProgressInfo> {
            var progressInfo: ProgressInfo
            var retryCount = 0
            do {
                progressInfo = NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).checkFirmwareProgress().blockingGet()
                // Every reading is tagged UPDATING so subscribers can tell where it came from.
                progressInfo.from = ProgressInfo.From.UPDATING

                // Progress of 0 or below is only counted, not emitted. The loop ends once progress
                // reaches 100 or more, after MAX_PROGRESS_RETRY such reads (an error: no update
                // runs), or when the subscriber disposes; it waits 2 seconds even after the last read.
                if (progressInfo.progress > 0)
                    it.onNext(progressInfo)
                else retryCount++
                Logger.d("retry count >> $retryCount / progress >> ${progressInfo.progress}")

                Thread.sleep(2000)
            } while (progressInfo.progress < 100 && retryCount < MAX_PROGRESS_RETRY && !it.isDisposed)
            // For example, 30 reads of 0 end the loop with an error, while a read of 100 is
            // emitted and then completes the stream. Disposal with progress below 100 also reaches
            // tryOnError, which then drops the error.
            if (progressInfo.progress < 100) it.tryOnError(NetworkErrorException("firmware progress check failed"))
            else it.onComplete()
        })
    }

    /**
     * Streams the response body into info.name under destPath. After each read it emits a
     * DOWNLOADING item carrying the running byte count and the content length.
     */
    private fun saveToDiskRx(url: String, destPath: String, info: FileInfo): Observable<DownloadItem> {
        return Observable.create { emitter: ObservableEmitter<DownloadItem> ->
            val destFile = requireInside(File(destPath), File(destPath, info.name))
            val request = Request.Builder().url(url).build()
            // execute blocks the io thread and sits outside the try, so a connection failure
            // throws out of the create block, and RxJava delivers it as onError.
            val response = NetworkGenerator.build()
                    .newCall(request).execute()
            destFile.deleteOnExit()
            var source = response.body()?.source()
            var sink: BufferedSink? = null
            var count: Long = 0
            var length: Long = 0
            try {
                if (!response.isSuccessful) throw IOException("download failed: ${response.code()}")
                // OkHttp reports -1 when the server sends no length, so emitted items may then
                // carry a length of -1.
                length = response.body()!!.contentLength()
                sink = source?.let { Okio.buffer(Okio.sink(destFile)) }
                val sinkBuffer = sink?.buffer()
                source?.let {
                    val bufferSize: Long = 8 * 1024
                    do {
                        // Each read moves up to 8 KB into the sink's buffer, and emit writes it to
                        // the file, so the whole body is never held in memory.
                        val read = it.read(sinkBuffer!!, bufferSize)
                        if (read == -1L) break
                        count += read
                        emitter.onNext(DownloadItem(Status.DOWNLOADING, count, length))
                        sink?.emit()
                    } while (read != -1L)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                emitter.onError(e)
            } finally {
                // Both streams are closed on every path, and errors from closing are ignored.
                sink?.let { Util.closeQuietly(it) }
                source?.let { Util.closeQuietly(it) }
                emitter.onNext(DownloadItem(Status.SUCCEED, count, length))
                emitter.onComplete()
            }
        }
    }

    private fun getRemoteFileItem(ctx: Context): Observable<List<FileInfo>> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).getFileList()
                .flatMap { fileListInfo ->
                    val list = fileListInfo.getList
                    // Only a non-null list is cached; this cache is what getLocalFileItem later
                    // reads back.
                    if (list != null) BBXPreference.saveFileItemList(ctx, list)
                    makeObservableFileList(fileListInfo)
                }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getLocalFileItem(ctx: Context): Observable<List<FileInfo>> {
        return Observable.create(ObservableOnSubscribe<List<FileInfo>> {
            val items = mutableListOf<FileInfo>()
            if (!File(getBasePath()).exists()) {
                it.onError(NullPointerException())
            }

            BBXPreference.getFileItemList(ctx).forEach {
                // getDownloadPath creates each entry's directory if it is missing. It throws
                // IOException for a directory outside the download folder, which ends the stream
                // with an error.
                val path = "${getDownloadPath(it)}/${it.name}"
                if (File(path).exists())
                    items.add(it)
            }

            // Results are sorted by name, so their order does not depend on the cached order.
            if (items.size > 1) items.sortBy { it.name }

            it.onNext(items)
            it.onComplete()
        })
    }

    private fun makeObservableFileList(response: FileListInfo): Observable<List<FileInfo>> {
        return Observable.create { emitter: ObservableEmitter<List<FileInfo>> ->
            response.getList?.let { emitter.onNext(it) }
            emitter.onComplete()
        }
    }

    private fun getTempPath(): String {
        var temp: File = File(BBXlib.apiConfig.basePath)
        if (!temp.exists()) temp.mkdirs()
        temp = File(temp.absolutePath + BBXlib.Constant.TEMP_DOWNLOAD_FILE_DIR)
        if (!temp.exists()) temp.mkdirs()
        return temp.absolutePath + "/"
    }

    private fun getBasePath(): String {
        var temp: File = File(BBXlib.apiConfig.basePath)
        if (!temp.exists()) temp.mkdirs()
        // downloadPath is joined to the base by plain concatenation, so it needs its own leading
        // separator to name a subdirectory.
        temp = File(temp.absolutePath + BBXlib.apiConfig.downloadPath)
        if (!temp.exists()) temp.mkdirs()
        return temp.absolutePath + "/"
    }

    private fun getDownloadPath(info: FileInfo): String {
        var temp: File = File(BBXlib.apiConfig.basePath)
        if (!temp.exists()) temp.mkdirs()
        val base = File(temp.absolutePath + BBXlib.apiConfig.downloadPath)
        // The entry's directory is checked before mkdirs runs, so a directory such as ../../x
        // throws IOException instead of creating folders elsewhere.
        temp = requireInside(base, File(base.path + "/" + info.directory))
        if (!temp.exists()) temp.mkdirs()
        return temp.absolutePath + "/"
    }

    private fun requireInside(base: File, target: File): File {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // Canonical paths resolve .. segments and symbolic links, and the target may equal the
        // base or sit anywhere below it. Appending the separator before startsWith stops a sibling
        // such as /data/dl2 from matching the base /data/dl.
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator))
            throw IOException("path outside download folder: ${target.path}")
        return target
    }
}
