/*
 * Declares the device's HTTP API for Retrofit, mostly as GET calls on paths relative to the base
 * URL, with settings passed as query parameters. Several methods share one path, such as get_cfg,
 * set_cfg, set_adas_cfg and wifi_cfg, and differ only in which parameters they send or how the
 * reply is typed. Retrofit leaves out query parameters whose value is null, so the nullable
 * defaults send only the settings a caller supplies. Most calls return a one-shot Single, while
 * the list and preview-info calls return Observable and setPreviewMode returns a plain Call.
 */
package com.tallaren.bbxlib.network.service

import com.tallaren.bbxlib.model.AdasConfig
import com.tallaren.bbxlib.model.BaseResult
import com.tallaren.bbxlib.model.DeviceInfo
import com.tallaren.bbxlib.model.FileListInfo
import com.tallaren.bbxlib.model.NormalConfig
import com.tallaren.bbxlib.model.PreviewInfo
import com.tallaren.bbxlib.model.ProgressInfo
import com.tallaren.bbxlib.model.RecodeInfo
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BbxNetworkInterface {
    @GET("ping")
    fun ping(): Single<BaseResult>

    @GET("get_info")
    fun getModelInfo(): Single<DeviceInfo>

    /**
     * A String result suits the scalar-converter Retrofit, which hands over the body as raw text,
     * whereas getConfig parses the same endpoint into NormalConfig.
     */
    @GET("get_cfg")
    fun getJsonConfig(): Single<String>

    @GET("get_cfg")
    fun getConfig(): Single<NormalConfig>

    /**
     * Each map entry becomes one query pair, so mapOf("spk_vol" to "3") sends set_cfg?spk_vol=3.
     */
    @GET("set_cfg")
    fun setConfig(@QueryMap map: Map<String, String>): Single<BaseResult>

    @GET("get_adas_cfg")
    fun getConfigAdas(): Single<AdasConfig>

    /**
     * Only non-null arguments reach the URL, so setConfigAdas(ldwsEn = 1) sends
     * set_adas_cfg?ldws_en=1. This overload parses the reply as AdasConfig, unlike the map
     * overload below.
     */
    @GET("set_adas_cfg")
    fun setConfigAdas(
        @Query("adas_car_type") adasCarType: Int? = null,
        @Query("ldws_en") ldwsEn: Int? = null,
        @Query("ldws_speed") ldwsSpeed: Int? = null,
        @Query("fvsa_en") fvsaEn: Int? = null,
        @Query("fcws_en") fcwsEn: Int? = null,
        @Query("ongps_en") ongpsEn: Int? = null,
        @Query("ongps_vol") ongpsVol: Int? = null
    ): Single<AdasConfig>

    @GET("set_adas_cfg")
    fun setConfigLdws(
        @Query("adas_car_type") adasCarType: Int? = null,
        @Query("ldws_en") ldwsEn: Int? = null,
        @Query("ldws_speed") ldwsSpeed: Int? = null
    ): Single<BaseResult>

    @GET("set_adas_cfg")
    fun setConfigFvsa(
        @Query("fvsa_en") fvsaEn: Int? = null
    ): Single<BaseResult>

    @GET("set_adas_cfg")
    fun setConfigFcws(
        @Query("fcws_en") fcwsEn: Int? = null
    ): Single<BaseResult>

    @GET("set_adas_cfg")
    fun setConfigGps(
        @Query("ongps_en") ongpsEn: Int? = null,
        @Query("ongps_vol") ongpsVol: Int? = null
    ): Single<BaseResult>

    @GET("set_adas_cfg")
    fun setConfigAdas(@QueryMap map: Map<String, String>): Single<BaseResult>

    /**
     * Both arguments must be passed because they have no defaults, but a null one is still left
     * out of the query.
     */
    @GET("set_cfg")
    fun setConfigSound(
        @Query("spk_vol") spk_vol: Int?,
        @Query("mic_vol") mic_vol: Int?
    ): Single<BaseResult>

    @GET("set_cfg")
    fun setConfigSensitivity(
        @Query("sensitivity_ce") ce: Int,
        @Query("sensitivity_pe") pe: Int,
        @Query("sensitivity_pm") pm: Int
    ): Single<BaseResult>

    @GET("set_cfg")
    fun setConfigTime(@Query("timezone") timezone: Int): Single<BaseResult>

    @GET("set_cfg")
    fun setConfigSdPartition(@Query("partition_storage") type: Int): Single<BaseResult>

    @GET("set_cfg")
    fun setConfigCutOff(
        @Query("cutoff_timer") timer: Int,
        @Query("cutoff_voltage") voltage: Int
    ): Single<BaseResult>

    @GET("set_stop")
    fun setStop(): Single<BaseResult>

    @GET("connect")
    fun connect(): Single<BaseResult>

    @GET("disconnect")
    fun disconnect(): Single<BaseResult>

    @GET("rec_state")
    fun getRecodeState(): Single<RecodeInfo>

    @GET("rec_start")
    fun recodeStart(): Single<BaseResult>

    @GET("rec_stop")
    fun recodeStop(): Single<BaseResult>

    /**
     * Returns a Call, not an Rx type, so the caller runs it with execute or enqueue. Width and
     * height default to 1280 and 720 and are sent as strings.
     */
    @GET("preview")
    fun setPreviewMode(
        @Query("ch") ch: String,
        @Query("width") width: String = "1280",
        @Query("height") height: String = "720"
    ): Call<BaseResult>

    @GET("preview_info")
    fun getPreviewInfo(): Observable<PreviewInfo>

    /**
     * Here ch and type are Ints, while getFileList takes them as Strings, and a null value drops
     * that filter from the query.
     */
    @GET("get_list_count")
    fun getFileListCount(
        @Query("ch") ch: Int? = null,
        @Query("type") type: Int? = null
    ): Observable<FileListInfo>

    @GET("get_list")
    fun getFileList(@Query("ch") ch: String? = null, @Query("type") type: String? = null): Observable<FileListInfo>

    @GET("wifi_cfg")
    fun setPassword(@Query("ssid") ssid: String, @Query("passwd") password: String): Single<BaseResult>

    /**
     * The reset argument defaults to 1, so doFactoryReset() sends wifi_cfg?reset=1.
     */
    @GET("wifi_cfg")
    fun doFactoryReset(@Query("reset") reset: Int = 1): Single<BaseResult>

    @GET("storage_format")
    fun doSDFormat(): Single<BaseResult>

    @GET("del_file")
    fun deleteFile(@Query("type") type: String, @Query("name") name: String): Single<BaseResult>

    @GET("reboot")
    fun reboot(): Single<BaseResult>

    @GET("fw_update")
    fun firmwareUpdate(): Single<BaseResult>

    @GET("fw_update_progress")
    fun checkFirmwareProgress(): Single<ProgressInfo>

    /**
     * A multipart POST; the part's body can be a CountingRequestBody so that upload progress is
     * reported while it is sent.
     */
    @Multipart
    @POST("upload_file")
    fun uploadFile(@Part file: MultipartBody.Part): Single<BaseResult>
}
