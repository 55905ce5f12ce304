/*
 * Holds device settings mapped to and from JSON through Gson annotations. It has eighteen Int
 * fields, each tied by @SerializedName to a snake_case key, so a Kotlin property can be renamed
 * without changing its JSON key. Every parameter defaults to 0, which gives the class a
 * no-argument constructor; Gson can use that constructor, so keys missing from the JSON leave
 * their fields at 0.
 */
package com.vallevan.mdq.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tallaren.bbxlib.model.BaseResult

/**
 * As a data class, copy changes one setting and keeps the rest: copy(volMic = 3) on a config with
 * volSpeaker 5 keeps volSpeaker at 5. equals compares all eighteen fields.
 */
data class SettingConfig (
        @Expose
        @SerializedName("partition_storage")
        var partitionStorage : Int = 0,

        @Expose
        @SerializedName("cut_volt")
        var cutVolt : Int = 0,

        @Expose
        @SerializedName("vol_mic")
        var volMic : Int = 0,

        @Expose
        @SerializedName("vol_speaker")
        var volSpeaker : Int = 0,

        @Expose
        @SerializedName("security_led")
        var securityLed : Int = 0,

        @Expose
        @SerializedName("secret")
        var secret : Int = 0,

        @Expose
        @SerializedName("lang")
        var lang : Int = 0,

        @Expose
        @SerializedName("gps_speed")
        var gpsSpeed : Int = 0,

        @Expose
        @SerializedName("time_manual")
        var timeManual : Int = 0,

        @Expose
        @SerializedName("time_dst")
        var timeDst : Int = 0,

        @Expose
        @SerializedName("time_zone")
        var timeZone : Int = 0,

        @Expose
        @SerializedName("parking_mode")
        var parkingMode : Int = 0,

        @Expose
        @SerializedName("gsensor_sensitivity")
        var gsensorSensitivity : Int = 0,

        @Expose
        @SerializedName("motion_sensitivity")
        var motionSensitivity : Int = 0,

        @Expose
        @SerializedName("screen")
        var screen : Int = 0,

        @Expose
        @SerializedName("safe_assist")
        var safeAssist : Int = 0,

        @Expose
        @SerializedName("adas_ldws")
        var adasLdws : Int = 0,

        @Expose
        @SerializedName("adas_fcws")
        var adasFcws : Int = 0

) : BaseResult()
