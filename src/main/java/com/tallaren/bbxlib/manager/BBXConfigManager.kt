/*
 * Wraps each dashcam HTTP endpoint of BbxNetworkInterface in a one-line call. Every method asks
 * NetworkGenerator for the Retrofit service, invokes one endpoint, runs the request on a new
 * thread and delivers the result on the Android main thread. Setting values are chosen from the
 * nested enums and sent as their ordinals, so the order of constants in each enum is the encoding
 * the device receives. Each WithBlock variant subscribes to its asynchronous twin and waits with
 * blockingGet, returning the model directly or throwing the request's error. The object keeps no
 * state of its own between calls.
 */
package com.tallaren.bbxlib.manager

import com.tallaren.bbxlib.model.AdasConfig
import com.tallaren.bbxlib.model.BaseResult
import com.tallaren.bbxlib.model.DeviceInfo
import com.tallaren.bbxlib.model.NormalConfig
import com.tallaren.bbxlib.model.PreviewInfo
import com.tallaren.bbxlib.model.RecodeInfo
import com.tallaren.bbxlib.network.NetworkGenerator
import com.tallaren.bbxlib.network.service.BbxNetworkInterface

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

object BBXConfigManager {

    /**
     *  녹화 상태 정보 가져옴
     */
    @JvmStatic
    fun getRecodeConfig(): Single<RecodeInfo> {
        // The Single is cold: no request is sent until a caller subscribes, and subscribeOn gives
        // each subscription its own fresh thread.
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).getRecodeState()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 녹화 시작
     */
    @JvmStatic
    fun startRecode(): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).recodeStart()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 녹화 중지
     */
    @JvmStatic
    fun stopRecode(): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).recodeStop()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * BBX 제품의 모델 정보 및 관련 정보 가져옴
     */
    @JvmStatic
    fun getBBXInfo(): Single<DeviceInfo> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).getModelInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * BBX의 Config 정보 가져옴
     */

    @JvmStatic
    fun getConfig(): Single<NormalConfig> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).getConfig()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Blocks the calling thread until the request completes. The result is handed over through the
     * main thread, so this must be called from a background thread; every other WithBlock method
     * below has the same precondition.
     */
    @JvmStatic
    fun getConfigWithBlock(): NormalConfig {
        return getConfig().blockingGet()
    }

    @JvmStatic
    fun getJsonConfig(): Single<String> {
        // Uses getRetrofitServiceWithoutGson, so the body arrives as a raw String rather than
        // being mapped to NormalConfig, and callers parse it themselves.
        return NetworkGenerator.getRetrofitServiceWithoutGson(BbxNetworkInterface::class.java)
            .getJsonConfig()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * BBX의 LDWS 설정 변경
     */

    @JvmStatic
    fun setConfigLdws(
        ldws: Ldws,
        spd: LdwsSpeed,
        type: LdwsType
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigLdws(type.ordinal, ldws.ordinal, spd.ordinal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * setConfigLdws above forwards its arguments as type, ldws, spd, which is not parameter order.
     * For example, (ldws = ON, spd = KM_70, type = SUV) reaches the interface as (1, 1, 2): SUV,
     * then ON, then KM_70.
     */
    @JvmStatic
    fun setConfigLdwsWithBlock(
        ldws: Ldws,
        spd: LdwsSpeed,
        type: LdwsType
    ): BaseResult {
        // blockingGet rethrows a failed request as an exception instead of returning a BaseResult.
        return setConfigLdws(ldws, spd, type).blockingGet()
    }

    /**
     * BBX의 FVSA 설정 변경 (급출발 경고 설정 변경)
     */
    @JvmStatic
    fun setConfigFvsa(
        fvsa: Fvsa
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigFvsa(fvsa.ordinal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * setConfigFvsa sends only the ordinal of fvsa, so OFF is 0 and ON is 1. Fcws, GpsGuide and
     * MicVolume use the same two-value encoding.
     */
    @JvmStatic
    fun setConfigFvsaWithBlock(
        fvsa: Fvsa
    ): BaseResult {
        return setConfigFvsa(fvsa).blockingGet()
    }

    /**
     * BBX의 FCWS 설정 변경 (추돌 경고 설정 변경)
     */

    @JvmStatic
    fun setConfigFcws(
        fcws: Fcws
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigFcws(fcws.ordinal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * The return types of the expression-bodied setters are inferred from BbxNetworkInterface, so
     * changing that interface changes these signatures too.
     */
    @JvmStatic
    fun setConfigFcwsWithBlock(
        fcws: Fcws
    ): BaseResult {
        return setConfigFcws(fcws).blockingGet()
    }

    /**
     * BBX의 GPS Guide 설정 변경 (GPS Guide 볼륨 변경 가능)
     */
    @JvmStatic
    fun setConfigGpsGuide(
        gpsGuide: GpsGuide,
        volume: GpsGuideVolume
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigGps(gpsGuide.ordinal, volume.ordinal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * GpsGuideVolume starts at SMALL, so the quietest volume is sent as 0 and LARGE as 2, with
     * gpsGuide sent first.
     */
    @JvmStatic
    fun setConfigGpsGuideWithBlock(
        gpsGuide: GpsGuide,
        volume: GpsGuideVolume
    ): BaseResult {
        return setConfigGpsGuide(gpsGuide, volume).blockingGet()
    }

    /**
     * BBX의 ADAS 설정 정보 가져옴
     */

    @JvmStatic
    fun getAdasConfig(
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .getConfigAdas()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * getAdasConfig has an inferred type, so this AdasConfig return type only compiles while
     * getConfigAdas emits AdasConfig.
     */
    @JvmStatic
    fun getAdasConfigWithBlock(): AdasConfig {
        return getAdasConfig().blockingGet()
    }

    /**
     * BBX의 Sound 설정 변경 (스피커와 마이크 볼륨 변경 가능)
     */

    @JvmStatic
    fun setConfigSound(
        spkVol: SpeakerVolume,
        micVol: MicVolume
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigSound(spkVol.ordinal, micVol.ordinal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * SpeakerVolume has OFF at ordinal 0 and STEP_03 at 3, while MicVolume is only OFF or ON, so
     * the pair (STEP_02, ON) is sent as (2, 1).
     */
    @JvmStatic
    fun setConfigSoundWithBlock(
        spkVol: SpeakerVolume,
        micVol: MicVolume
    ): BaseResult {
        return setConfigSound(spkVol, micVol).blockingGet()
    }

    /**
     * BBX의 Voltage Cut-off 설정 변경
     */

    @JvmStatic
    fun setConfigCutOff(
        voltage: Voltage,
        time: CutOffTime
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigCutOff(time.ordinal, voltage.ordinal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * setConfigCutOff swaps its parameters when calling the interface, sending time first and then
     * voltage, so (V12_0, HOURS_48) is sent as (3, 2).
     */
    @JvmStatic
    fun setConfigCutOffWithBlock(
        voltage: Voltage,
        time: CutOffTime
    ): BaseResult {
        return setConfigCutOff(voltage, time).blockingGet()
    }

    /**
     * BBX의 시간 설정 변경
     */

    @JvmStatic
    fun setConfigTime(
        timezone: Int
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigTime(timezone)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * timezone is passed through as a raw number, unchanged; nothing here checks its range or
     * format.
     */
    @JvmStatic
    fun setConfigTimeWithBlock(
        timezone: Int
    ): BaseResult {
        return setConfigTime(timezone).blockingGet()
    }


    /**
     * BBX의 Sensitivity 설정 변경
     */
    @JvmStatic
    fun setConfigSensitivity(
        normal: SensitivityLevel,
        parking: SensitivityLevel,
        motion: SensitivityLevel
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigSensitivity(normal.ordinal, parking.ordinal, motion.ordinal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * All three levels share one enum, so OFF is 0 and LEVEL_5 is 5 for normal, parking and motion
     * alike, sent in that order.
     */
    @JvmStatic
    fun setConfigSensitivityWithBlock(
        normal: SensitivityLevel,
        parking: SensitivityLevel,
        motion: SensitivityLevel
    ): BaseResult {
        return setConfigSensitivity(normal, parking, motion).blockingGet()
    }

    /**
     * BBX의 Memory Alloc 설정 (녹화 파일 파티셔닝 용량 설정)
     */

    @JvmStatic
    fun setConfigSdPartition(
        alloc: MemoryAlloc
    ) =
        NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigSdPartition(alloc.ordinal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * MemoryAlloc constants are sent by position, so ALLOC_25 goes out as 1 and ALLOC_50 as 2, not
     * as the numbers in their names.
     */
    @JvmStatic
    fun setConfigSdPartitionWithBlock(
        alloc: MemoryAlloc
    ): BaseResult {
        return setConfigSdPartition(alloc).blockingGet()
    }

    /**
     * Sends an arbitrary key/value map to the setConfig endpoint, bypassing the enums. Keys and
     * values are passed as given with no check here, and an empty map is forwarded too.
     */
    @JvmStatic
    fun setCustomConfig(
        queryMap: Map<String, String>
    ): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfig(queryMap)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun setCustomConfigWithBlock(queryMap: Map<String, String>): BaseResult {
        return setCustomConfig(queryMap).blockingGet()
    }

    /**
     * Works the same as setCustomConfig but is routed to the setConfigAdas endpoint instead of
     * setConfig.
     */
    @JvmStatic
    fun setCustomAdasConfig(
        queryMap: Map<String, String>
    ): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setConfigAdas(queryMap)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun setCustomAdasConfigWithBlock(queryMap: Map<String, String>): BaseResult {
        return setCustomAdasConfig(queryMap).blockingGet()
    }


    /**
     * Like the other actions, formatting, factory reset and reboot start only when the returned
     * Single is subscribed, and subscribing twice repeats the request.
     */
    @JvmStatic
    fun doSdcardFormat(): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).doSDFormat()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun doFactoryReset(): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).doFactoryReset()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun deviceReboot(): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java).reboot()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * ssid and password are forwarded in that order, as given, with no length or character check
     * here.
     */
    @JvmStatic
    fun setPassword(ssid: String, password: String): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .setPassword(ssid, password)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the other calls, this returns an Observable, whose type allows more than one
     * PreviewInfo to be emitted; the thread setup is the same.
     */
    @JvmStatic
    fun getPreviewInfo(): Observable<PreviewInfo> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .getPreviewInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun ping(): Single<BaseResult> {
        return NetworkGenerator.getRetrofitService(BbxNetworkInterface::class.java)
            .ping()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The position of each constant is the value sent to the device, so adding or reordering
     * constants in any enum below changes what existing code transmits.
     */
    enum class SensitivityLevel {
        OFF, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5
    }

    enum class Ldws {
        OFF, ON
    }

    enum class LdwsSpeed {
        OFF, KM_60, KM_70, KM_80
    }

    enum class LdwsType {
        CAR, SUV, TRUCK
    }

    enum class Fvsa {
        OFF, ON
    }

    enum class Fcws {
        OFF, ON
    }

    enum class GpsGuide {
        OFF, ON
    }

    enum class GpsGuideVolume {
        SMALL, NORMAL, LARGE
    }

    enum class SpeakerVolume {
        OFF, STEP_01, STEP_02, STEP_03
    }

    enum class MicVolume {
        OFF, ON
    }

    /**
     * OFF takes ordinal 0 here too, so V11_8 through V12_2 are sent as 1 to 3.
     */
    enum class Voltage {
        OFF, V11_8, V12_0, V12_2
    }

    enum class CutOffTime {
        OFF, HOURS_12, HOURS_24, HOURS_48
    }

    enum class MemoryAlloc {
        ALLOC_0, ALLOC_25, ALLOC_50
    }
}
