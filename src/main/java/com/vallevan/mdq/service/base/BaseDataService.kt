/*
 * Base for a bound service that hands in-process clients the service object through a lazily built
 * DataBinder, and keeps a list of IDataListener objects; onUnbind returning true requests
 * onRebind, and START_STICKY requests a restart.
 */
package com.vallevan.mdq.service.base

import android.app.Service
import android.content.Intent
import android.os.Binder

abstract class BaseDataService : Service() {
    interface IDataListener {

    }

    private val binder: DataBinder by lazy { DataBinder() }
    inner class DataBinder : Binder() {
        fun getDataService(): BaseDataService = this@BaseDataService
    }

    override fun onBind(intent: Intent?) = binder

    override fun onUnbind(intent: Intent?) = true

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

    private val listeners = mutableListOf<IDataListener>()

    /**
     * 리스너 등록 (이미 등록된 리스너는 무시)
     */
    fun registerListener(l: IDataListener) {
        // Membership uses equals, so an equal listener is added only once.
        if(l in listeners) return
        listeners.add(l)
    }

    /**
     * 리스너 등록 해제
     */
    fun unregisterListener(l: IDataListener) {
        if(l !in listeners) return
        listeners.remove(l)
    }
}
