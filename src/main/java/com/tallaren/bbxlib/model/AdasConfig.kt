/*
 * Holds integer settings that Gson maps from snake_case JSON keys, on top of BaseResult.
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON stay 0.
 */
data class AdasConfig(
    @Expose
    @SerializedName("adas_car_type")
    var adasCarType: Int = 0,
    @Expose
    @SerializedName("ldws_en")
    var ldwsEn: Int = 0,
    @Expose
    @SerializedName("ldws_speed")
    var ldwsSpeed: Int = 0,
    @Expose
    @SerializedName("fvsa_en")
    var fvsaEn: Int = 0,
    @Expose
    @SerializedName("fcws_en")
    var fcwsEn: Int = 0,
    @Expose
    @SerializedName("ongps_en")
    var ongpsEn: Int = 0,
    @Expose
    @SerializedName("ongps_vol")
    var ongpsVol: Int = 0
) : BaseResult()
