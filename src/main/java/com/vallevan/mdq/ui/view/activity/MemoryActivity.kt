/*
 * Shows a stored partition setting and a connection-state footer. onCreate shows a blocking
 * progress dialog and subscribes to the JSON config reply from BBXConfigManager, tying the
 * subscription to a CompositeDisposable. On success the reply's partition value fills the text
 * field; on a failed reply or an error it shows a one-button dialog whose OK finishes the
 * activity. The footer starts from an intent extra without a popup, and later connection changes
 * may show a single disconnect popup. onDestroy cancels the pending read and dismisses every
 * dialog.
 */
package com.vallevan.mdq.ui.view.activity

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.utils.MDUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.databinding.ActivityMemoryBinding
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.util.dialog.ProgressBarDialog
import com.tallaren.bbxlib.manager.BBXConfigManager
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import timber.log.Timber

class MemoryActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMemoryBinding
    private var mCustomDialog: CustomTwoButtonDialog? = null
    private var mOneButtonDialog: CustomOneButtonDialog? = null
    private var progressDialog: ProgressBarDialog? = null
    /**
     * Cleared by the first disconnect popup so later disconnects only update the footer; the
     * initial state set in onCreate never clears it because that call passes showPopup false.
     */
    private var isFirstPopUpOn: Boolean = true
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_memory)

        binding.arrowBtn.setOnClickListener(this)

        // The loading dialog goes up before the subscription starts, and the success, failure and
        // error paths each hide it again.
        initLoading()

        SingleConsumers.subscribeAutoDispose(BBXConfigManager.getJsonConfig(), disposables, { result ->
                    val obj = JSONObject(result)
                    val resultCode = obj.getString("result")
                    val msg = obj.optString("msg")
                    // null when the reply carries no partition setting, which shows the read error.
                    val partitionStorage: String? = obj.optString("partition_storage", null)
                    // "result" is compared ignoring case, so "ok" also counts as success.
                    if (resultCode.equals("OK", true) && partitionStorage != null) {
                        hideLoading()

                        val partitionArray: Array<String> = resources.getStringArray(

                                R.array.partition_setting_array)

                        // Maps the stored codes "0", "1" and "2" to the matching entry of
                        // partition_setting_array, and any other value, such as "5", falls back to
                        // entry 0, so the array needs at least three entries.
                        val partition: String = when (partitionStorage) {
                            "0" -> partitionArray[0]
                            "1" -> partitionArray[1]
                            "2" -> partitionArray[2]
                            else -> partitionArray[0]
                        }
                        binding.partitionSettingEt.setText(partition)
                    } else {
                        // fail..
                        hideLoading()

                        Timber.d("msg >>>>>> $msg")
                        val errorMessage = getString(R.string.setting_read_config_error)
                        setErrorOneButtonDialog(errorMessage)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    hideLoading()

                    val errorMessage = getString(R.string.setting_read_config_error)
                    setErrorOneButtonDialog(errorMessage)
                })

        // A missing extra reads as disconnected, and the false argument keeps the startup state
        // from showing a popup.
        val connectionState = getConnectionState()
        setConnectStateUi(connectionState, false)
    }

    private fun getConnectionState(): Boolean {
        return intent.getBooleanExtra("EXTRA_KEY_FIRST_CONNECT_STATE", false)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.arrow_btn -> onBackPressed()
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it dismisses any earlier one-button
     * dialog before building a new one, so only one is open at a time. The new dialog can't be
     * cancelled, and its OK button closes the activity.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (this.isFinishing) {
            return
        }

        mOneButtonDialog?.dismiss()
        mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
            override fun onClickOkBtn() {
                finish()
            }

            override fun onClickCancelBtn() { }
        })

        mOneButtonDialog?.create()
        mOneButtonDialog?.apply {
            setTitle(errorMessage)
            val okText = getString(R.string.ok_text)
            setOkBtn(okText)
            setCancelable(false)
        }

        // The dialog is sized to 80% of the display width.
        showOneButtonDialog(mOneButtonDialog!!, 0.8)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        if (this.isFinishing) {
            return
        }

        // The dialog is shown before its window attributes are read, and the new width is written
        // back afterwards.
        dialog.show()
        val wm = this.getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        val params = dialog.window?.attributes
        // For example, on a display 1080 px wide with ratio 0.8, the dialog width becomes 864 px.
        params?.width = (size.x * ratio).toInt()
        dialog.window?.attributes = params!!
    }

    /**
     * Sizes mCustomDialog the same way showOneButtonDialog sizes its dialog, but it has no
     * isFinishing check.
     */
    fun showDialog(ratio: Double) {
        mCustomDialog?.show()
        val wm = this.getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        val params = mCustomDialog?.window?.attributes
        params?.width = (size.x * ratio).toInt()
        mCustomDialog?. window?.attributes = params!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending read and dismisses any dialog still showing so none outlives the activity.
        disposables.dispose()
        mCustomDialog?.dismiss()
        mOneButtonDialog?.dismiss()
        progressDialog?.dismiss()
    }

    private fun initLoading() {
        progressDialog = ProgressBarDialog(this@MemoryActivity)
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    /**
     * Connection changes reported after creation go through the private overload with showPopup
     * true, so they may show the popup.
     */
    override fun setConnectStateUi(isConnected: Boolean) {
        setConnectStateUi(isConnected, true)
    }

    private fun setConnectStateUi(isConnected: Boolean, showPopup: Boolean) {
        // runOnUiThread lets this be called from any thread. It runs the block at once when
        // already on the main thread and posts it otherwise.
        runOnUiThread {
            if (isConnected) {
                binding.footer.footerCircle.setImageResource(R.drawable.state_connect_circle)

                binding.footer.footerConnectionText.text =
                    getString(R.string.footer_connection_completion)
            } else {
                binding.footer.footerCircle.setImageResource(R.drawable.state_disconnect_circle)

                binding.footer.footerConnectionText.text =
                    getString(R.string.footer_no_connection)

                // Only the first disconnect that allows a popup shows the dialog, and since its OK
                // button finishes the activity, the dialog cannot repeat.
                if (showPopup && isFirstPopUpOn) {
                    isFirstPopUpOn = false
                    val dialogTitle = getString(R.string.dialog_connection_title)
                    setErrorOneButtonDialog(dialogTitle)
                }
            }
        }
    }
}
