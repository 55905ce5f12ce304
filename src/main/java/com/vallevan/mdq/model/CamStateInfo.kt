/*
 * Gson result with three @Expose Int fields; JSON keys equal field names, since none has
 * @SerializedName.
 */
package com.vallevan.mdq.model

import com.google.gson.annotations.Expose
import com.tallaren.bbxlib.model.BaseResult

data class CamStateInfo(
        @Expose
        var cam0 : Int,

        @Expose
        var cam1 : Int,

        @Expose
        var cam2 : Int
) : BaseResult()
