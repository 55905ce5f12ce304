/*
 * Gson result with one @Expose Int ch under JSON key "ch", defaulting to zero.
 */
package com.vallevan.mdq.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tallaren.bbxlib.model.BaseResult

data class PreviewInfo(
    @Expose
    @SerializedName("ch")
    var ch : Int = 0

) : BaseResult()
