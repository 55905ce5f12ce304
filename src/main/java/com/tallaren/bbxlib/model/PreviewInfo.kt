/*
 * Wraps one integer, read from and written to the JSON key "ch".
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PreviewInfo(@SerializedName("ch")
                       @Expose
                       var ch: Int = 0) : BaseResult()
