/*
 * Callbacks for loading, loaded, success data, error descriptor, or thrown failure.
 */
package com.vallevan.mdq.model

interface BaseResponse<T> {
    fun onSuccess(data : T)
    fun onFail(descriptor : ErrorResponse)
    fun onError(throwable: Throwable)
    fun onLoading()
    fun onLoaded()
}
