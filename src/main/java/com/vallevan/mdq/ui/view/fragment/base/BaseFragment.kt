/*
 * Fragments built on this class connect once their view exists: onViewCreated calls setUp, which
 * sets the App's URL and then calls M7Manager.connect with this fragment as the listener.
 */
package com.vallevan.mdq.ui.view.fragment.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.vallevan.mdq.App
import com.vallevan.mdq.manager.BaseDeviceManager
import com.vallevan.mdq.manager.M7Manager

abstract class BaseFragment : Fragment(), BaseDeviceManager.IDeviceListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()
    }

    private fun setUp() {

        setUpService()
    }

    private fun setUpService() {
        setUpServiceTarget()
    }

    private fun setUpServiceTarget() {
        // Before the fragment is attached, activity is null, so nothing is set and no connection
        // is made.
        activity?.let {
            (it.applicationContext as App).URL = "192.168.10.1"
            M7Manager.connect(it, true, this)
        }
    }

    abstract fun setConnectStateUi(isConnected:Boolean)
}
