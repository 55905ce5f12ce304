/*
 * Gson result with one @Expose String under JSON key "time", with no default value.
 */
package com.vallevan.mdq.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tallaren.bbxlib.model.BaseResult

data class TimeInfo(
    @Expose
    @SerializedName("time")
    var time: String
) : BaseResult()
