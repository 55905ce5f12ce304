/*
 * Declares the camera's HTTP commands for Retrofit. Each method maps to one GET, and its Single
 * emits the parsed reply once or signals an error. getFileList takes the body as plain text, and
 * the other methods take a model object.
 */
package com.vallevan.mdq.retrofit

import com.tallaren.bbxlib.model.BaseResult
import com.tallaren.bbxlib.model.DeviceInfo
import com.vallevan.mdq.model.CamStateInfo
import com.vallevan.mdq.model.FileCount
import com.vallevan.mdq.model.PreviewInfo
import com.vallevan.mdq.model.TimeInfo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The camera commands ClonAPIManager sends. Paths are relative to the configured base URL, except
 * ping and getPreview2, which take a full URL. Every command is a GET.
 */
interface ClonNetworkInterface {
    @GET
    fun ping(@Url url: String): Single<BaseResult>

    @GET("get_info")
    fun getModelInfo(): Single<DeviceInfo>

    @GET("connect")
    fun connect(): Single<BaseResult>

    @GET("disconnect")
    fun disconnect(): Single<BaseResult>

    /**
     * time is yyyyMMddHHmmss; the reply carries the camera clock after the change.
     */
    @GET("set_time")
    fun setTime(@Query("time") time: String): Single<TimeInfo>

    @GET("get_time")
    fun getTime(): Single<TimeInfo>

    /**
     * Same path as changePreview, but sends no ch, so the camera's default channel applies.
     */
    @GET("preview")
    fun getPreview(): Single<BaseResult>

    /**
     * msg of the reply is the RTSP address of the live stream of camera ch.
     */
    @GET("preview")
    fun changePreview(@Query("ch") ch: Int): Single<BaseResult>

    /**
     * Like ping, takes the full preview address in place of the base URL.
     */
    @GET
    fun getPreview2(@Url url: String): Single<BaseResult>

    /**
     * Raw JSON text: "filename<n>" keys, count entries from index, newest first. Null values are
     * left out of the query.
     */
    @GET("get_list")
    fun getFileList(
        @Query("type") type: Int?,
        @Query("index") index: Int?,
        @Query("count") count: Int?
    ): Single<String>

    @GET("preview_info")
    fun getPreviewInfo(): Single<PreviewInfo>

    @GET("cam_state")
    fun getCamStateInfo(): Single<CamStateInfo>

    /**
     * type is not nullable here, unlike getFileList, so it is always sent.
     */
    @GET("get_list_count")
    fun getFileTotalCount(@Query("type") type: Int): Single<FileCount>

    /**
     * Retrofit URL-encodes name as a query value; ch and type are sent as plain numbers.
     */
    @GET("vod")
    fun getVOD(
        @Query("ch") ch: Int,
        @Query("type") type: Int,
        @Query("name") name: String
    ): Single<BaseResult>

    /**
     * Like the three commands after it, this takes no arguments and returns only a BaseResult.
     */
    @GET("vod_left_skip")
    fun VODleftSkip(): Single<BaseResult>

    @GET("vod_right_skip")
    fun VODrightSkip(): Single<BaseResult>

    @GET("vod_play_pause")
    fun VODplayAndPause(): Single<BaseResult>

    @GET("vod_stop")
    fun VODStop(): Single<BaseResult>
}
