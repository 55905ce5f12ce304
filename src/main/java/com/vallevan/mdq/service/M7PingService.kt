/*
 * Runs a background loop that calls M7Manager.ping at a fixed interval while the app is in the
 * foreground. Each start command cancels any running loop and launches a fresh coroutine on the IO
 * dispatcher, so repeated starts leave a single loop. Destroying the service cancels that loop.
 */
package com.vallevan.mdq.service

import android.content.Intent

import com.vallevan.mdq.App
import com.vallevan.mdq.manager.BaseDeviceManager
import com.vallevan.mdq.manager.M7Manager
import com.vallevan.mdq.service.base.BasePingService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class M7PingService : BasePingService() {

    private var pingJob: Job? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ping()

        return START_STICKY
    }

    override fun onDestroy() {
        pingJob?.cancel()
        super.onDestroy()
    }

    private fun ping() {
        pingJob?.apply {
            Timber.d("before job cancel")
            cancel()
        }

        pingJob = CoroutineScope(Dispatchers.IO).launch {
            requestPingLoop()
        }
    }

    private suspend fun requestPingLoop() = withContext(Dispatchers.IO) {
        while (isActive) {
            if (App.isForeground()) {
                M7Manager.ping()
            }
            // The delay also runs while the app is in the background, so the loop keeps checking
            // isForeground without pinging.
            delay(BaseDeviceManager.PING_INTERVAL)
        }
    }
}
