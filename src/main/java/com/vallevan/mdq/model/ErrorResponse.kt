/*
 * Failure details handed to BaseResponse.onFail; unlike the result models, fields lack @Expose and
 * defaults.
 */
package com.vallevan.mdq.model

data class ErrorResponse (
    var entityName: String,
    var errorKey  : String,
    var type      : String,
    var title     : String,
    var status    : Int,
    var message   : String,
    var params    : String
)
