/*
 * Maps the JSON key "state" onto recState, so payloads keep that name.
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecodeInfo(@SerializedName("state")
                      @Expose
                      var recState: Int = 0) : BaseResult()
