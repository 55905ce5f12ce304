/*
 * Tracks a device connection as two flags, one set from the subclass's connectImpl result and one
 * set by the subclass from pings, and tells every registered listener only their logical AND. A
 * full connect resets both flags, starts and binds the ping service, runs connectImpl, and starts
 * the data service once that reports success. A full disconnect reverses these steps. The
 * bind-only variants just add or remove a listener and bind or unbind the ping service.
 */
package com.vallevan.mdq.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.vallevan.mdq.service.base.BasePingService
import timber.log.Timber

abstract class BaseDeviceManager {



    companion object {
        const val CONNECT_INTERVAL = 1 * 1000L

        const val PING_ERROR_LIMIT = 2
        const val PING_INTERVAL = 1 * 1000L
    }






    /**
     * Both flags start false, so listeners see disconnected until connectImpl reports true and a
     * subclass also calls setIsPingOk(true).
     */
    private var isConnectOk = false
    private var isPingOk = false

    protected var pingErrorCount = 0

    private var pingService: BasePingService? = null
    private var pingServiceIntent: Intent? = null
    private var dataServiceIntent: Intent? = null

    private val pingServiceConnectionListener = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d(":: pingService connected")
            pingService = (service as? BasePingService.PingBinder)?.getPingService()
        }





        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d(":: pingService disconnected")
        }
    }

    private val listeners = mutableListOf<IDeviceListener>()

    fun registerDeviceListener(l: IDeviceListener) {
        if (listeners.contains(l))
            return

        listeners.add(l)
    }

    fun unregisterDeviceListener(l: IDeviceListener) {
        if (!listeners.contains(l))
            return

        listeners.remove(l)
    }

    private fun setIsConnectOk(b: Boolean) {
        isConnectOk = b
        broadcastConnectionState()
    }

    protected fun setIsPingOk(b: Boolean) {
        isPingOk = b
        broadcastConnectionState()
    }

    /**
     * Fires on every setter call, even when the value did not change, so a full connect's two
     * resets each send false.
     */
    private fun broadcastConnectionState() {
        listeners.forEach {
            it.onConnectionStateChange(isConnectOk && isPingOk)
        }
    }

    fun connect(context: Context, bindOnly: Boolean? = false, listener: IDeviceListener? = null) {
        Timber.d(":: Connect :: isBindOnly? $bindOnly")

        // A null bindOnly is treated like false. In bind-only mode bindPingService does nothing
        // unless an earlier full connect stored pingServiceIntent.
        if (bindOnly == true) {
            listener?.let { registerDeviceListener(it) }

            bindPingService(context)
            return
        }

        setIsConnectOk(false)
        setIsPingOk(false)

        // Registered after the resets, so a newly added listener does not hear those two false
        // notifications and first hears from connectImpl's callback.
        listener?.let { registerDeviceListener(it) }

        startPingService(context)
        bindPingService(context)

        // The data service is started only on a true result; false just keeps the combined state
        // false.
        connectImpl {
            setIsConnectOk(it)

            if (it) {
                startDataService(context)
            }
        }
    }

    fun disconnect(context: Context, bindOnly: Boolean = false, listener: IDeviceListener? = null) {
       if (bindOnly) {
           listener?.let { unregisterDeviceListener(it) }

           unbindPingService(context)
           return
       }

        disconnectImpl()

        setIsConnectOk(false)

        unbindPingService(context)
        stopPingService(context)
        stopDataService(context)


        // Cleared after the services are stopped but before the listener is removed, so the passed
        // listener still receives this final false.
        setIsPingOk(false)

        listener?.let { unregisterDeviceListener(it) }
    }


    private fun startPingService(context: Context) {
        pingServiceClass()?.let {
            val i = Intent(context, it)
            context.startService(i)
            pingServiceIntent = i
        }
    }

    private fun bindPingService(context: Context) {
        pingServiceIntent?.let {
            context.bindService(it, pingServiceConnectionListener, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Android throws when the connection is not currently bound, as on a second disconnect; the
     * exception is caught and only printed.
     */
    private fun unbindPingService(context: Context) {
        try {
            context.unbindService(pingServiceConnectionListener)
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopPingService(context: Context) {
        pingServiceIntent?.let {
            context.stopService(it)
        }
    }

    private fun stopDataService(context: Context) {
        dataServiceIntent?.let {
            context.stopService(it)
        }
    }

    private fun startDataService(context: Context) {
        dataServiceClass()?.let {
            val i = Intent(context, it)
            context.startService(i)
            dataServiceIntent = i
        }
    }

    /**
     * True only when both flags are set, as listeners are told.
     */
    fun isConnectedNow(): Boolean = isConnectOk && isPingOk

    abstract fun pingServiceClass(): Class<*>?
    abstract fun dataServiceClass(): Class<*>?

    abstract fun connectImpl(action: (Boolean) -> Unit = {})
    abstract fun disconnectImpl()

    abstract fun ping()

    interface IDeviceListener {






        fun onConnectionStateChange(isConnected: Boolean)
    }
}
