/*
 * Connects to, pings and disconnects from the device through ClonAPIManager, and passes the
 * outcomes back through the BaseDeviceManager hooks. Connection errors retry after
 * CONNECT_INTERVAL until some reply arrives. Ping failures are counted, and they mark the device
 * as unreachable only after more than PING_ERROR_LIMIT of them in a row.
 */
package com.vallevan.mdq.manager

import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.utils.PREF_KEY_CONNECT_DEVICE_OVER_ONCE
import com.tallaren.bbxlib.model.BaseResult
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

object M7Manager : BaseDeviceManager() {

    override fun connectImpl(action: (isOk: Boolean) -> Unit) {
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.connect(),
            CompositeDisposable(),
            { connectResult(it, action) },
            { connectError(it, action) })
    }

    private fun connectResult(result: BaseResult, action: (isOk: Boolean) -> Unit) {
        Timber.d(":: connectResult ${result.result} | ${result.msg}")
        // Any reply ends the attempt, even one that is not ok: action gets true only for "ok" in
        // any letter case, and otherwise gets false with no retry.
        action.invoke(result.result.equals("ok", true))
    }

    private fun connectError(throwable: Throwable? = null, action: (isOk: Boolean) -> Unit) {
        Timber.d(":: connectError $throwable")
        // 1초 후 연결 재시도
        CoroutineScope(Dispatchers.IO).launch {
            delay(CONNECT_INTERVAL)
            connectImpl(action)
        }
    }

    override fun ping() {
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.ping(),
            CompositeDisposable(),
            this::pingResult,
            this::pingError)
    }

    private fun pingResult(result: BaseResult) {
        Timber.d(":: pingResult ${result.result} | ${result.msg}")
        val isOk = result.result.equals("ok", true)
        if (isOk) {
            setIsPingOk(true)
            AppPreference.set(PREF_KEY_CONNECT_DEVICE_OVER_ONCE, true)
            // A success resets the counter, so only consecutive failures count towards the limit.
            pingErrorCount = 0
        } else {
            pingError()
        }
    }

    private fun pingError(throwable: Throwable? = null) {
        Timber.d(":: pingError $throwable")
        // Counting from zero, failures raise the counter up to PING_ERROR_LIMIT + 1. With a limit
        // of 3, the fifth consecutive failure is the first to set ping as not OK, and each later
        // failure sets it again.
        if (pingErrorCount > PING_ERROR_LIMIT) {
            setIsPingOk(false)
        } else {
            pingErrorCount++
        }
    }

    /**
     * The outcome is only logged, and nothing waits for or retries a disconnect.
     */
    override fun disconnectImpl() {
        SingleConsumers.subscribeAutoDispose(
            ClonAPIManager.disconnect(),
            CompositeDisposable(),
            this::disconnectResult,
            this::disconnectError)
    }

    private fun disconnectResult(result: BaseResult) {
        Timber.d("disconnectResult $result")
    }

    private fun disconnectError(throwable: Throwable? = null) {
        Timber.d("disconnectError $throwable")
    }

    override fun dataServiceClass(): Class<M7DataService> {
        return M7DataService::class.java
    }

    override fun pingServiceClass(): Class<M7PingService> {
        return M7PingService::class.java
    }
}
