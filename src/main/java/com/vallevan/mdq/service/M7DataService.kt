/*
 * Declares a data service whose start command does no work but returns START_STICKY, so Android
 * restarts it after killing it.
 */
package com.vallevan.mdq.service

import android.content.Intent

import com.vallevan.mdq.service.base.BaseDataService

class M7DataService : BaseDataService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }
}
