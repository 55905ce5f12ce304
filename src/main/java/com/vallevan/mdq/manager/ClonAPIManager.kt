/*
 * Wraps the device HTTP calls declared in ClonNetworkInterface as RxJava Singles that run on a new
 * thread and, except for instancePing, deliver their result on the Android main thread. Each call
 * picks a Retrofit service source: PingNetworkGenerator for pings, a fresh
 * ClonNetworkGeneratorClass per call for most device commands, InstanceNetworkClass for an
 * explicitly given base URL, and the ClonNetworkGenerator object for getPreView2. The object keeps
 * no state between calls.
 */
package com.vallevan.mdq.manager

import com.vallevan.mdq.model.CamStateInfo
import com.vallevan.mdq.model.FileCount
import com.vallevan.mdq.model.PreviewInfo
import com.vallevan.mdq.model.TimeInfo
import com.vallevan.mdq.network.ClonNetworkGenerator
import com.vallevan.mdq.network.ClonNetworkGeneratorClass
import com.vallevan.mdq.network.InstanceNetworkClass
import com.vallevan.mdq.network.PingNetworkGenerator
import com.vallevan.mdq.retrofit.ClonNetworkInterface
import com.tallaren.bbxlib.BBXlib
import com.tallaren.bbxlib.model.BaseResult
import com.tallaren.bbxlib.model.DeviceInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

object ClonAPIManager {


    @JvmStatic
    fun ping(): Single<BaseResult> {
        // The path is appended with no separator, so baseUrl must end with '/' for the request to
        // reach a ping path under it; a base 'x/' gives 'x/ping'.
        val baseUrl = BBXlib.apiConfig.baseUrl
        return PingNetworkGenerator.getRetrofitService(ClonNetworkInterface::class.java)
            .ping("${baseUrl}ping")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())


    }

    @JvmStatic
    fun getBBXInfo(): Single<DeviceInfo> {


        return ClonNetworkGeneratorClass().getRetrofitService(ClonNetworkInterface::class.java).getModelInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())


    }

    /**
     * Uses a new InstanceNetworkClass built from url, so the configured base URL plays no part in
     * this request.
     */
    @JvmStatic
    fun instanceGetBBXInfo(url: String): Single<DeviceInfo> {


        return InstanceNetworkClass(url).getRetrofitService(ClonNetworkInterface::class.java).getModelInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())


    }

    /**
     * Unlike the other calls there is no observeOn, so subscribers receive the result on the new
     * thread rather than the main thread. url needs a trailing '/' for the same reason as in ping.
     */
    @JvmStatic
    fun instancePing(url: String): Single<BaseResult> {

        return PingNetworkGenerator.getRetrofitService(ClonNetworkInterface::class.java).ping("${url}ping")
                .subscribeOn(Schedulers.newThread())



    }


    fun connect(): Single<BaseResult> {
        return ClonNetworkGeneratorClass().getRetrofitService(ClonNetworkInterface::class.java).connect()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun disconnect(): Single<BaseResult> {
        return ClonNetworkGeneratorClass().getRetrofitService(ClonNetworkInterface::class.java).disconnect()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun setTime(time: String): Single<TimeInfo> {
        return ClonNetworkGeneratorClass().getRetrofitService(ClonNetworkInterface::class.java).setTime(time)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTime(): Single<TimeInfo> {
        return ClonNetworkGeneratorClass().getRetrofitService(ClonNetworkInterface::class.java).getTime()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The preview calls build the generator with false, while the VOD controls below pass true;
     * the other calls use its default.
     */
    fun getPreView(): Single<BaseResult> {
        return ClonNetworkGeneratorClass(false).getRetrofitService(ClonNetworkInterface::class.java).getPreview()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun changePreview(chId: Int): Single<BaseResult> {
        return ClonNetworkGeneratorClass(false).getRetrofitService(ClonNetworkInterface::class.java).changePreview(chId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Here the URL is passed to the interface method itself, and the shared ClonNetworkGenerator
     * object is used instead of a new generator instance.
     */
    fun getPreView2(url: String): Single<BaseResult> {
        return ClonNetworkGenerator.getRetrofitService(ClonNetworkInterface::class.java).getPreview2(url)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the service without Gson, so the body comes back as a raw String for the caller to
     * parse; null arguments are passed unchanged to the interface.
     */
    fun getFileList(type: Int? = null, index: Int? = null, count: Int? = null): Single<String> {
        return ClonNetworkGeneratorClass().getRetrofitServiceWithoutGson(ClonNetworkInterface::class.java).getFileList(type, index, count)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * blockingGet holds the calling thread until getPreView's result, which is posted to the main
     * thread, arrives, and rethrows a request error; it must therefore be called from a thread
     * other than the main one.
     */
    fun getPreViewWithBlock(): BaseResult {
        return getPreView().blockingGet()
    }

    fun getPreviewInfo(): Single<PreviewInfo> {
        return ClonNetworkGeneratorClass().getRetrofitService(ClonNetworkInterface::class.java).getPreviewInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCamStateInfo(): Single<CamStateInfo> {
        return ClonNetworkGeneratorClass().getRetrofitService(ClonNetworkInterface::class.java).getCamStateInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFileCount(type: Int): Single<FileCount> {
        return ClonNetworkGeneratorClass().getRetrofitService(ClonNetworkInterface::class.java).getFileTotalCount(type)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds a per-call InstanceNetworkClass for url with the extra arguments true and 30000L,
     * unlike the other device calls, which go through ClonNetworkGeneratorClass.
     */
    fun getVOD(url: String, chId: Int, chType: Int, fileName: String): Single<BaseResult> {
        return InstanceNetworkClass(url,true, 30000L).getRetrofitService(ClonNetworkInterface::class.java).getVOD(chId, chType, fileName)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each VOD control sends a command with no arguments through ClonNetworkGeneratorClass(true).
     */
    fun VODleftSkip(): Single<BaseResult> {
        return ClonNetworkGeneratorClass(true).getRetrofitService(ClonNetworkInterface::class.java).VODleftSkip()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun VODrightSkip(): Single<BaseResult> {
        return ClonNetworkGeneratorClass(true).getRetrofitService(ClonNetworkInterface::class.java).VODrightSkip()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun VODplayAndPause(): Single<BaseResult> {
        return ClonNetworkGeneratorClass(true).getRetrofitService(ClonNetworkInterface::class.java).VODplayAndPause()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun VODStop(): Single<BaseResult> {
        return ClonNetworkGeneratorClass(true).getRetrofitService(ClonNetworkInterface::class.java).VODStop()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
