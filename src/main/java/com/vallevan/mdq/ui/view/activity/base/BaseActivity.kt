/*
 * Base activity that starts a device connection through M7Manager as soon as it is created and
 * gives subclasses a way to stop it and to check its state. Creation first sets the App URL and
 * then calls connect. setUpStopService clears isPingGood, sets the URL again and disconnects with
 * the same arguments. Subclasses must also implement setConnectStateUi.
 */
package com.vallevan.mdq.ui.view.activity.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vallevan.mdq.App
import com.vallevan.mdq.manager.BaseDeviceManager
import com.vallevan.mdq.manager.M7Manager
import com.vallevan.mdq.ui.view.activity.MainActivity

abstract class BaseActivity : AppCompatActivity(), BaseDeviceManager.IDeviceListener {

    abstract fun setConnectStateUi(isConnected: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUp()
    }

    private fun setUp() {
        setUpService()
    }

    private fun setUpService() {
        setUpServiceTarget()
    }

    private fun setUpServiceTarget() {
        (applicationContext as App).apply {
            URL = "192.168.10.1"
        }
        // The second argument is false only when this activity is MainActivity, and the activity
        // itself is passed as the listener.
        M7Manager.connect(this, this !is MainActivity, this)
    }

    protected fun setUpStopService() {
        (applicationContext as App).apply {
            isPingGood = false
            URL = "192.168.10.1"
        }
        setUpStopServiceTarget()
    }

    private fun setUpStopServiceTarget() {
        M7Manager.disconnect(this, this !is MainActivity, this)
    }

    protected fun isConnectedBlackBoxNow(): Boolean {
        return M7Manager.isConnectedNow()
    }
}
