/*
 * Gson result carrying one @Expose Int, count, keyed by its field name.
 */
package com.vallevan.mdq.model

import com.google.gson.annotations.Expose
import com.tallaren.bbxlib.model.BaseResult

data class FileCount(
        @Expose
        var count :Int
) : BaseResult()
