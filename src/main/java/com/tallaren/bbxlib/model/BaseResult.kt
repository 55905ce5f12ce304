/*
 * Both fields carry Gson's @Expose; isSuccess compares result to OK ignoring case, and is false
 * when result is null.
 */
package com.tallaren.bbxlib.model

import com.google.gson.annotations.Expose

/**
 * Common reply of the camera: every reply carries "result" ("OK" on success) and "msg".
 */
open class BaseResult {
    @Expose
    var result: String? = null

    @Expose
    var msg: String? = null

    val isSuccess: Boolean
        get() = result.equals("OK", true)
}
