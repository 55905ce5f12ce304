/*
 * Shows three sensitivity sliders, fills them from the config that BBXConfigManager.getJsonConfig
 * returns when the screen opens, and sends edited values back through setCustomConfig. Each value
 * the device reports shows its row and is stored in AppPreference as a baseline. A missing or
 * non-numeric value hides its row and clears its key. On back, any slider that differs from its
 * baseline opens a two-button dialog: OK leads to doApply and cancel finishes without sending.
 * Read errors, write errors and a lost connection open a one-button error dialog whose OK finishes
 * the activity, and a progress dialog covers each request.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivitySensitivityBinding
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.util.dialog.ProgressBarDialog
import com.google.android.material.slider.Slider
import com.tallaren.bbxlib.manager.BBXConfigManager
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import timber.log.Timber

class SensitivityActivity : BaseActivity(), View.OnClickListener, CustomDialogInterface {
    companion object {
        private val TAG = "SensitivityActivity"

        fun getTAG(): String {
            return TAG
        }
    }

    /**
     * Assigned in onCreate before any listener, request callback or connection update reads it.
     */
    private lateinit var binding: ActivitySensitivityBinding

    //1) pop-up dialog
    var mCustomDialog: CustomTwoButtonDialog? = null

    //2) error pop-up dialog
    var mOneButtonDialog: CustomOneButtonDialog? = null

    //3) loading
    var progressDialog: ProgressBarDialog? = null

    /**
     * Starts true and is cleared the first time a disconnect popup is shown, so later disconnects
     * only update the footer.
     */
    var isFirstPopUpOn = true
    /**
     * Holds the read and write subscriptions so that onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sensitivity)

        // Each listener mirrors its slider into the circle label as a whole number, so 4.0 shows
        // "4".
        binding.drivingImpactSensitivitySlider.addOnChangeListener { _: Slider, value: Float, _: Boolean ->
            binding.drivingImpactSensitivitySliderCircle.text = value.toInt().toString()
        }

        binding.motionSensitivitySlider.addOnChangeListener { _: Slider, value: Float, _: Boolean ->
            binding.motionSensitivitySliderCircle.text = value.toInt().toString()
        }

        binding.radarSensitivitySlider.addOnChangeListener { _: Slider, value: Float, _: Boolean ->
            binding.radarSensitivitySliderCircle.text = value.toInt().toString()
        }

        // The loading dialog is shown before the read is subscribed, and each result branch below
        // hides it.
        initLoading()
        SingleConsumers.subscribeAutoDispose(BBXConfigManager.getJsonConfig(), disposables, { rst ->
                    val jsonObject = JSONObject(rst)
                    var result = jsonObject.getString("result")
                    var msg = jsonObject.getString("msg")

                    // The comparison ignores case, so "ok" is also accepted.
                    if (result.equals("OK", ignoreCase = true)) {
                        hideLoading()

                        // Recording sensitivity
                        try {
                            // Each setting has its own try block, so a key that is missing
                            // (getString throws) or not numeric (toFloat throws) hides only that
                            // row, and the other rows still load.
                            val sensitivity = jsonObject.getString("gsensor_sensitivity").toFloat()
                            binding.textView7.visibility = View.VISIBLE
                            binding.drivingImpactSensitivitySlider.visibility = View.VISIBLE
                            binding.drivingImpactSensitivitySliderCircle.visibility = View.VISIBLE
                            binding.drivingImpactSensitivitySlider.value = sensitivity
                            // The stored value is the baseline that onBackPressed compares this
                            // slider against.
                            AppPreference.set("PREF_KEY_GSENSOR_SENSITIVITY_INDEX", sensitivity)
                        } catch (e: Exception) {
                            binding.textView7.visibility = View.GONE
                            binding.drivingImpactSensitivitySlider.visibility = View.GONE
                            binding.drivingImpactSensitivitySliderCircle.visibility = View.GONE
                            // Clearing the key leaves this hidden row without a baseline, so
                            // onBackPressed does not count it as changed.
                            AppPreference.clear("PREF_KEY_GSENSOR_SENSITIVITY_INDEX")
                        }

                        try {
                            val sensitivity = jsonObject.getString("motion_sensitivity").toFloat()
                            binding.textView8.visibility = View.VISIBLE
                            binding.motionSensitivitySlider.visibility = View.VISIBLE
                            binding.motionSensitivitySliderCircle.visibility = View.VISIBLE
                            binding.motionSensitivitySlider.value = sensitivity
                            AppPreference.set("PREF_KEY_MOTION_SENSITIVITY_INDEX", sensitivity)
                        } catch (e: Exception) {
                            binding.textView8.visibility = View.GONE
                            binding.motionSensitivitySlider.visibility = View.GONE
                            binding.motionSensitivitySliderCircle.visibility = View.GONE
                            AppPreference.clear("PREF_KEY_MOTION_SENSITIVITY_INDEX")
                        }

                        try {
                            val sensitivity = jsonObject.getString("radar_sensitivity").toFloat()
                            binding.textView9.visibility = View.VISIBLE
                            binding.radarSensitivitySlider.visibility = View.VISIBLE
                            binding.radarSensitivitySliderCircle.visibility = View.VISIBLE
                            binding.radarSensitivitySlider.value = sensitivity
                            AppPreference.set("PREF_KEY_RADAR_SENSITIVITY_INDEX", sensitivity)
                        } catch (e: Exception) {
                            binding.textView9.visibility = View.GONE
                            binding.radarSensitivitySlider.visibility = View.GONE
                            binding.radarSensitivitySliderCircle.visibility = View.GONE
                            AppPreference.clear("PREF_KEY_RADAR_SENSITIVITY_INDEX")
                        }

                    } else {
                        // A non-OK reply only logs its msg; the user sees the generic read error,
                        // whose OK button finishes the activity.
                        hideLoading()
                        Timber.d("msg >>>>>> $msg")
                        val errorMsg = getString(R.string.setting_read_config_error)
                        setErrorOneButtonDialog(errorMsg)
                    }
                }, { error ->
                    error.printStackTrace()
                    // A failed request gets the same read-error dialog as a non-OK reply.
                    hideLoading()
                    val errorMsg = getString(R.string.setting_read_config_error)
                    setErrorOneButtonDialog(errorMsg)
                })

        binding.arrowBtn.setOnClickListener(this)

        // The starting state comes from the launching intent and defaults to false; showPopup is
        // false, so opening the screen while disconnected only updates the footer.
        val isConnected = getConnectionState()
        setConnectStateUi(isConnected, false)
    }

    private fun getConnectionState(): Boolean = intent.getBooleanExtra("EXTRA_KEY_FIRST_CONNECT_STATE", false)

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.arrow_btn) {
            onBackPressed()
        }
    }

    /**
     * A stored -1.0f means no baseline and counts as unchanged. For example, a baseline of 3.0
     * with the slider at 5.0 makes isAppliedGsensor true, and the confirm dialog opens.
     */
    override fun onBackPressed() {
        val isAppliedGsensor = if (AppPreference.get("PREF_KEY_GSENSOR_SENSITIVITY_INDEX", -1.0f) != -1.0f) {
            AppPreference.get("PREF_KEY_GSENSOR_SENSITIVITY_INDEX", -1.0f) != binding.drivingImpactSensitivitySlider.value
        } else {
            false
        }
        val isAppliedMotion = if (AppPreference.get("PREF_KEY_MOTION_SENSITIVITY_INDEX", -1.0f) != -1.0f) {
            AppPreference.get("PREF_KEY_MOTION_SENSITIVITY_INDEX", -1.0f) != binding.motionSensitivitySlider.value
        } else {
            false
        }
        val isAppliedRadar = if (AppPreference.get("PREF_KEY_RADAR_SENSITIVITY_INDEX", -1.0f) != -1.0f) {
            AppPreference.get("PREF_KEY_RADAR_SENSITIVITY_INDEX", -1.0f) != binding.radarSensitivitySlider.value
        } else {
            false
        }

        // Normal back handling runs only when no row differs from its baseline.
        if (!isAppliedGsensor && !isAppliedMotion && !isAppliedRadar) {
            super.onBackPressed()
        } else {
            // The activity is passed in as the dialog's CustomDialogInterface, so the buttons
            // reach onClickOkBtn and onClickCancelBtn below. Making it not cancelable leaves those
            // buttons as the only way out.
            mCustomDialog = CustomTwoButtonDialog(this, this)
                    .also {
                        it.create()
                    }
            mCustomDialog?.setTitle(getString(R.string.setting_title_adjust))
            mCustomDialog?.setCancelBtn(getString(R.string.cancel))
            mCustomDialog?.setOkBtn(getString(R.string.adjust))
            mCustomDialog?.setCancelable(false)
            showDialog(0.8)
        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it shows the dialog and then sets
     * its width to ratio times the display width, so 0.8 on a 1080 px display gives 864 px.
     */
    private fun showDialog(ratio: Double) {
        if (isFinishing) {
            return
        }
        mCustomDialog?.show()

        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        val size = Point()
        display.getSize(size)
        val width = size.x

        val window = mCustomDialog?.window
        val lp = window?.attributes

        window?.let {
            lp?.width = (width * ratio).toInt()
            it.attributes = lp
        }

    }

    /**
     * Uses the same show-then-resize steps as showDialog, but for the one-button dialog it is
     * given.
     */
    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        if (isFinishing) {
            return
        }
        dialog.show()

        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        val size = Point()
        display.getSize(size)
        val width = size.x

        val window = dialog.window
        val lp = window?.attributes

        window?.let {
            lp?.width = (width * ratio).toInt()
            it.attributes = lp
        }
    }

    /**
     * doApply finishes the activity only when the write succeeds.
     */
    override fun onClickOkBtn() {
        mCustomDialog?.dismiss()
        doApply()
    }

    /**
     * Leaves without sending anything and without touching the stored baselines.
     */
    override fun onClickCancelBtn() {
        mCustomDialog?.dismiss()
        finish()
    }

    /**
     * Sends only visible rows, then on success stores the sent values as new baselines and
     * finishes.
     */
    private fun doApply() {
        initLoading()

        // Values are sent as whole-number strings; for example, a slider at 3.0 becomes "3". A
        // slider hidden because the device did not report its setting is not sent.
        val impactSensitivity = binding.drivingImpactSensitivitySlider.value.toInt().toString()
        val motionSensitivity = binding.motionSensitivitySlider.value.toInt().toString()
        val radarSensitivity = binding.radarSensitivitySlider.value.toInt().toString()

        // Each takeIf returns null for a hidden row, and listOfNotNull drops those nulls, so the
        // map holds only keys the device reported.
        SingleConsumers.subscribeAutoDispose(BBXConfigManager.setCustomConfig(
                listOfNotNull(
                        Pair("gsensor_sensitivity", impactSensitivity).takeIf { binding.drivingImpactSensitivitySlider.visibility == View.VISIBLE },
                        Pair("motion_sensitivity", motionSensitivity).takeIf { binding.motionSensitivitySlider.visibility == View.VISIBLE },
                        Pair("radar_sensitivity", radarSensitivity).takeIf { binding.radarSensitivitySlider.visibility == View.VISIBLE }
                ).toMap()
        ), disposables, { rst ->
            if (isFinishing) return@subscribeAutoDispose

            // A null reply yields a null result, which does not equal "OK", so it takes the error
            // branch.
            if (rst?.result.equals("OK", ignoreCase = true)) {
                Timber.d("res.result >>>>> ${rst?.result}")
                Timber.d("res.msg >>>>> ${rst?.msg}")

                // Recording sensitivity
                if (binding.drivingImpactSensitivitySlider.visibility == View.VISIBLE) AppPreference.set("PREF_KEY_GSENSOR_SENSITIVITY_INDEX", binding.drivingImpactSensitivitySlider.value)
                // Like the impact row above, each visible row's baseline becomes the value just
                // written, so a later comparison sees no change.
                if (binding.motionSensitivitySlider.visibility == View.VISIBLE) AppPreference.set("PREF_KEY_MOTION_SENSITIVITY_INDEX", binding.motionSensitivitySlider.value)
                if (binding.radarSensitivitySlider.visibility == View.VISIBLE) AppPreference.set("PREF_KEY_RADAR_SENSITIVITY_INDEX", binding.radarSensitivitySlider.value)

                hideLoading()
                finish()
            } else {
                // On failure the activity stays open under an error dialog, but that dialog's OK
                // also finishes it, so the edits are not kept.
                hideLoading()
                val errorMsg = getString(R.string.setting_write_error)
                setErrorOneButtonDialog(errorMsg)
            }
        }, { error ->
            error.printStackTrace()
            hideLoading()
            val errorMsg = getString(R.string.setting_write_error)
            setErrorOneButtonDialog(errorMsg)
        })
    }

    /**
     * Any earlier error dialog is dismissed before a new one is built, so only the latest message
     * is on screen. Its cancel handler is empty and the dialog is not cancelable, so OK, which
     * finishes the activity, is the only exit.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (isFinishing) {
            return
        }
        mOneButtonDialog?.dismiss()
        mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
            override fun onClickOkBtn() {
                finish()
            }

            override fun onClickCancelBtn() {
            }
        }).also {
            it.create()
        }
        mOneButtonDialog?.setTitle(errorMessage)
        mOneButtonDialog?.setOkBtn(getString(R.string.ok_text))
        mOneButtonDialog?.setCancelable(false)
        // The non-null assertion holds because the field was assigned two statements above.
        showOneButtonDialog(mOneButtonDialog!!, 0.8)
    }

    /**
     * A pending request is dropped and open dialogs are dismissed so none outlives the activity
     * window.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()

        mCustomDialog?.dismiss()
        mOneButtonDialog?.dismiss()
        progressDialog?.dismiss()
    }

    /**
     * Each call builds a new progress dialog and stores it in the field that hideLoading
     * dismisses. It cannot be cancelled by back or by an outside touch while a request runs.
     */
    private fun initLoading() {
        progressDialog = ProgressBarDialog(this)
        val window = progressDialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Later connection changes reach the public overload, which allows the popup.
     */
    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    override fun setConnectStateUi(isConnected: Boolean) = setConnectStateUi(isConnected, true)

    /**
     * The update runs inside runOnUiThread because it changes views. The popup appears only on a
     * disconnect, only when showPopup is true, and only once per activity instance.
     */
    private fun setConnectStateUi(isConnected: Boolean, showPopup: Boolean) {
        runOnUiThread {
            if (isConnected) {
                binding.footer.footerCircle.setImageResource(R.drawable.state_connect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_connection_completion)
            } else {
                binding.footer.footerCircle.setImageResource(R.drawable.state_disconnect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_no_connection)

                if (showPopup && isFirstPopUpOn) {
                    isFirstPopUpOn = false
                    // This reuses the error dialog, so acknowledging the disconnect finishes the
                    // activity.
                    setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
                }
            }
        }
    }

}
