/*
 * Carries nine integer settings that Gson maps to and from snake_case JSON keys, so Kotlin
 * property names can change without altering the wire names.
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to 0, so Kotlin also emits a no-argument constructor that Gson can use,
 * leaving keys absent from the JSON at 0.
 */
data class NormalConfig(
    @Expose @SerializedName("sensitivity_ce")
    var sensitivityCe: Int = 0,
    @Expose@SerializedName("sensitivity_pe")
    var sensitivityPe: Int = 0,
    @Expose@SerializedName("sensitivity_pm")
    var sensitivityPm: Int = 0,
    @Expose @SerializedName("spk_vol")
    var spkVol: Int = 0,
    @Expose @SerializedName("mic_vol")
    var micVol: Int = 0,
    @Expose @SerializedName("partition_storage")
    var partitionStorage: Int = 0,
    @Expose @SerializedName("timezone")
    var timezone: Int = 0,
    @Expose @SerializedName("cutoff_timer")
    var cutoffTimer: Int = 0,
    @Expose @SerializedName("cutoff_voltage")
    var cutoffVoltage: Int = 0
) : BaseResult()
