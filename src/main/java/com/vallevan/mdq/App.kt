/*
 * Application class that sets the camera base URL at startup and tracks whether any activity of
 * the process is started. onCreate opens the settings store, runs the URL setter once, registers
 * itself with the process lifecycle and starts the UDP service. The start and stop callbacks flip
 * one shared flag, which isForeground reads.
 */
package com.vallevan.mdq

import android.app.Application
import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.tallaren.bbxlib.BBXlib
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.service.UDPService

/**
 * Holds the camera address and the process foreground state. Setting URL (the camera's IP) points
 * every camera request at http://<ip>:8888/action/. The fixed address the screens assign is
 * replaced by the system property mdq.camera.address when that is set; an address found by UDP
 * discovery is used as it comes.
 */
class App : Application(), LifecycleObserver {

    var URL: String = FIXED_ADDRESS
        set(value) {
            field = if (value == FIXED_ADDRESS) System.getProperty("mdq.camera.address") ?: value else value
            dynamicUrl = "http://$field:8888/action/"
            BBXlib.apiConfig.baseUrl = dynamicUrl
        }

    var dynamicUrl: String = ""
        private set

    var isPingGood: Boolean = false

    override fun onCreate() {
        super.onCreate()
        // Runs first, so later startup code can read settings.
        AppPreference.init(this)
        // The initializer writes the backing field without running the setter, so this assignment
        // first fills dynamicUrl and the library base URL.
        URL = FIXED_ADDRESS
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        startService(Intent(this, UDPService::class.java))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        foreground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        foreground = false
    }

    companion object {
        private const val FIXED_ADDRESS = "192.168.10.1"

        /**
         * Volatile, so a read on any thread sees the latest write from the main-thread lifecycle
         * callbacks.
         */
        @Volatile
        private var foreground = false

        @JvmStatic
        fun isForeground(): Boolean = foreground
    }
}
