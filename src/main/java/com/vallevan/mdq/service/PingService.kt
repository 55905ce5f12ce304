/*
 * Repeats a server ping on the main looper and publishes whether it works, both to a registered
 * callback and to the app-wide isPingGood flag. Starting or binding calls startHandler, which
 * sends one ping and schedules itself again after the stored ping interval. A success reports true
 * at once, while failures report false only after a threshold. The binder hands out the service
 * itself, so a client can register an ICallback and read the last state.
 */
package com.vallevan.mdq.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.vallevan.mdq.App
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.manager.ClonAPIManager
import com.vallevan.mdq.utils.PREF_KEY_PING_TIME
import com.tallaren.bbxlib.model.BaseResult

import hu.akarnokd.rxjava2.consumers.SingleConsumers

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class PingService : Service() {
    /**
     * Bound to the main looper, so every delayed turn of the ping loop runs on the main thread.
     */
    private val mDelayHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var isPingGood: Boolean = false
    private var mCallback: ICallback? = null
    /**
     * Counts the turns scheduled since the last reported state; the failure branches compare it
     * with 3.
     */
    private var pingCount = 0

    override fun onBind(intent: Intent?): IBinder? {
        startHandler()
        return mBinder
    }

    private var mBinder: IBinder = MyBinder()

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.d("onUnbind  >> " + this@PingService::class.java.name)
        return true

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startid: Int): Int {
        Timber.d("onStartCommand  >> " + this@PingService::class.java.name)
        startHandler()
        return START_STICKY
    }

    inner class MyBinder : Binder() {
        val pingService: PingService
            get() = this@PingService
    }

    private fun setAppPingValue(isPing: Boolean) {
        isPingGood = isPing
        val app: App = applicationContext as App
        app.isPingGood = isPing
    }

    override fun onDestroy() {
        super.onDestroy()
        mDelayHandler.removeCallbacksAndMessages(null)

        val app: App = applicationContext as App
        app.isPingGood = false
    }

    private fun waitHandler() {
        // The interval comes from preferences and falls back to 2000 ms; it is read on every turn,
        // so a change applies from the next turn.
        val delay = AppPreference[PREF_KEY_PING_TIME, 2000]
        Timber.d("delay >>>>> $delay")
        mDelayHandler.postDelayed(this::startHandler, delay.toLong())
        pingCount++
    }

    private fun startHandler() {
        // A start or bind while the loop runs replaces its next turn, so one loop pings.
        mDelayHandler.removeCallbacksAndMessages(null)
        SingleConsumers.subscribeAutoDispose(ClonAPIManager.ping(), CompositeDisposable(), { res: BaseResult ->
                val result = res.result
                val msg = res.msg
                Timber.d("result >>>>>> " + result)
                Timber.d("msg >>>>>> " + msg)
                if (result.equals("ok", ignoreCase = true)) {
                    Timber.d("mCallback >>> $mCallback")
                    mCallback?.remoteCall(true)
                    setAppPingValue(true)
                    pingCount = 0
                } else {
                    val delay = AppPreference[PREF_KEY_PING_TIME, 2000]
                    // With an interval above 2000 ms, a single failed result reports false at
                    // once; for example, 5000 ms means one bad ping.
                    if (delay > 2000) {
                        Timber.d("mCallback >>> $mCallback")
                        mCallback?.remoteCall(false)
                        setAppPingValue(false)
                        pingCount = 0
                    } else if (pingCount > 3) {
                        mCallback?.remoteCall(false)
                        setAppPingValue(false)
                        pingCount = 0
                    }
                    Timber.d("msg >>>>>> " + msg)
                }
            }, { error: Throwable ->
                error.printStackTrace()
                Timber.d("error >>>>>> $error")
                // Errors never report at once, even with a long interval; they only use the count
                // threshold.
                if (pingCount > 3) {
                    mCallback?.remoteCall(false)
                    setAppPingValue(false)
                    pingCount = 0
                }
            })
        waitHandler()
    }

    interface ICallback {
        fun remoteCall(isPingGood: Boolean)
    }

    fun getIsPingGood(): Boolean {
        return isPingGood
    }

    fun registerCallback(cb: ICallback){
        mCallback = cb
    }

    fun removeCallback() {
        mCallback = null
    }
}
