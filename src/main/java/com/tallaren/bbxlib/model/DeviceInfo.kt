/*
 * Holds three nullable device strings read through Gson; any key that is absent stays null.
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose

data class DeviceInfo(
    @Expose
    var model: String? = null,
    @Expose
    var version: String? = null,
    @Expose
    var serial: String? = null
) : BaseResult()
