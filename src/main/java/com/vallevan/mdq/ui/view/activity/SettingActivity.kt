/*
 * Shows the settings layout through data binding and exposes the first connection state passed by
 * the launching intent. Connection callbacks from the base class are left empty.
 */
package com.vallevan.mdq.ui.view.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.databinding.ActivitySettingBinding
import com.vallevan.mdq.ui.view.activity.base.BaseActivity

class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
    }

    fun getConnectionState(): Boolean {
        // Returns false when the launching intent lacks this extra.
        return intent.getBooleanExtra("EXTRA_KEY_FIRST_CONNECT_STATE", false)
    }

    override fun onConnectionStateChange(isConnected: Boolean) {}

    override fun setConnectStateUi(isConnected: Boolean) {}
}
