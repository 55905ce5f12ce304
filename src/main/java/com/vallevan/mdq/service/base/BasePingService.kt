/*
 * Base for a bound service whose single lazily built PingBinder gives in-process clients the
 * service object; onUnbind requests onRebind, and START_STICKY requests a restart.
 */
package com.vallevan.mdq.service.base

import android.app.Service
import android.content.Intent
import android.os.Binder

abstract class BasePingService : Service() {

    private val binder: PingBinder by lazy { PingBinder() }
    inner class PingBinder : Binder() {
        fun getPingService(): BasePingService = this@BasePingService
    }

    override fun onBind(intent: Intent?) = binder

    override fun onUnbind(intent: Intent?) = true

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

}
