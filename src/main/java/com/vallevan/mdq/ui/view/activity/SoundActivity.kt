/*
 * Shows and edits two sound settings held on the device through BBXConfigManager: a microphone
 * on/off switch and a speaker volume slider. On creation a loading dialog covers the screen while
 * the JSON config is fetched. An OK reply fills the switch and slider and copies both values into
 * AppPreference; any other outcome shows a one-button error dialog whose OK closes the screen.
 * Leaving with values that differ from the stored ones opens a two-button dialog, and its OK path
 * writes the values with setCustomConfig and closes on success. Both requests share one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.vallevan.mdq.ui.view.activity

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivitySoundBinding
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

class SoundActivity : BaseActivity(), View.OnClickListener, CustomDialogInterface {

    private lateinit var binding: ActivitySoundBinding
    private var mCustomDialog: CustomTwoButtonDialog? = null
    private var mOneButtonDialog: CustomOneButtonDialog? = null
    private var progressDialog: ProgressBarDialog? = null

    /**
     * Set to false after the first disconnect popup, so later disconnect events only update the
     * footer and never reopen the error dialog.
     */
    private var isFirstPopUpOn = true
    /**
     * Holds both config requests; disposing it in onDestroy stops a late reply from reaching the
     * callbacks.
     */
    private val disposables = CompositeDisposable()

    companion object {
        val TAG: String = "SoundFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sound)
        // The back arrow goes through onBackPressed, so it gets the same unsaved-changes check as
        // the system back key.
        findViewById<ImageButton>(R.id.arrow_btn)!!.setOnClickListener(this)
        // The loading dialog stays up until one of the callbacks below calls hideLoading.
        initLoading()
        // The subscription is added to disposables and removed when it ends; the first lambda gets
        // the raw JSON string and the second gets the error.
        SingleConsumers.subscribeAutoDispose(
            BBXConfigManager.getJsonConfig(),
            disposables,
            {
                // The volume keys are read only once "result" is OK, so a failure reply without
                // them takes the error branch.
                JSONObject(it).let { json ->
                    val result = json.getString("result")
                    // msg is only logged, on the failure branch.
                    val msg = json.getString("msg")
                    if (result.equals("OK", true)) {
                        val volMic = json.getString("vol_mic")
                        // toFloatOrNull returns null instead of throwing, e.g. "7" becomes 7.0f
                        // and "high" becomes null.
                        val volSpeaker = json.getString("vol_speaker").toFloatOrNull()
                        hideLoading()
                        // A speaker value that is not a number is shown as the read error.
                        if (volSpeaker == null) {
                            setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
                            return@subscribeAutoDispose
                        }
                        Timber.d("volMic >> $volMic")
                        Timber.d("volSpeaker >> $volSpeaker")

                        // Only the exact string "0" turns the switch off; any other value, such as
                        // "1" or "5", turns it on and is stored as "1", so this activity stores
                        // the mic index only as "0" or "1".
                        when (volMic) {
                            "0" -> {
                                binding.sbUseListener.setCheckedImmediately(false)
                                AppPreference["PREF_KEY_VOL_MIC_INDEX"] = "0"
                            }
                            else -> {
                                binding.sbUseListener.setCheckedImmediately(true)
                                AppPreference["PREF_KEY_VOL_MIC_INDEX"] = "1"
                            }
                        }

                        // The slider and AppPreference get the same Float, so onBackPressed sees
                        // no change until the user moves the slider or the switch.
                        binding.soundSlider.value = volSpeaker
                        AppPreference["PREF_KEY_VOL_SPEAKER_INDEX"] = volSpeaker
                    } else {
                        hideLoading()
                        Timber.d("msg >>>>>> $msg")
                        val message = getString(R.string.setting_read_config_error)
                        setErrorOneButtonDialog(message)
                    }
                }
            }, {
                // A failed request shows the same read-error dialog as a non-OK reply.
                it.printStackTrace()
                hideLoading()
                val message = getString(R.string.setting_read_config_error)
                setErrorOneButtonDialog(message)
            }
        )

        // The label shows the value truncated by toInt, e.g. 7.6 shows as "7".
        binding.soundSlider.addOnChangeListener { slider, value, fromUser ->
            binding.soundSliderCircle.text = "${value.toInt()}"
        }
        // The first state comes from the launching intent and is disconnected when the extra is
        // missing; showPopup false keeps this initial check from opening the disconnect dialog.
        setConnectStateUi(getConnectionState(), false)
    }

    private fun getConnectionState(): Boolean =
        intent.getBooleanExtra("EXTRA_KEY_FIRST_CONNECT_STATE", false)

    override fun onClick(view: View) {
        when(view.id) {
            R.id.arrow_btn -> {
                onBackPressed()
            }
        }

    }

    /**
     * Sends the current switch and slider values and, on an OK reply, stores them in AppPreference
     * and closes; any other reply or a failed request shows the write-error dialog, whose OK also
     * closes the screen.
     */
    private fun doApply() {
        initLoading()
        val volMic = if(binding.sbUseListener.isChecked) "1" else "0"
        // The volume is sent as a truncated integer string, e.g. 7.6 is sent as "7", while the
        // success branch stores the untruncated Float.
        val volSpeaker = binding.soundSlider.value.toInt().toString()
        val params = mapOf(
            "vol_mic" to volMic,
            "vol_speaker" to volSpeaker
        )
        SingleConsumers.subscribeAutoDispose(
            BBXConfigManager.setCustomConfig(params),
            disposables,
            {
                // A reply that arrives while the activity is finishing is ignored.
                if (!isFinishing) {
                    when {
                        // The nullable String.equals extension makes a null reply or null result
                        // fall to the error branch instead of throwing.
                        it?.result.equals("OK", true) -> {
                            Timber.d("res.result >>>>> ${it?.result}")
                            Timber.d("res.msg >>>>> ${it?.msg}")
                            // Values are saved only after the device accepts them, so
                            // onBackPressed compares against what the device last confirmed.
                            AppPreference["PREF_KEY_VOL_MIC_INDEX"] = if (binding.sbUseListener.isChecked) "1" else "0"
                            AppPreference["PREF_KEY_VOL_SPEAKER_INDEX"] = binding.soundSlider.value
                            hideLoading()
                            finish()
                        }
                        else -> {
                            hideLoading()
                            val message = getString(R.string.setting_write_error)
                            setErrorOneButtonDialog(message)
                        }
                    }
                }
            }, {
                it.printStackTrace()
                hideLoading()
                val message = getString(R.string.setting_write_error)
                setErrorOneButtonDialog(message)
            }
        )
    }

    /**
     * Replaces any open one-button dialog with a non-cancelable error dialog; its OK closes the
     * activity, so every error shown here ends the screen once acknowledged.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (isFinishing) return

        // Dismissing the previous dialog first keeps a second error from stacking on top of the
        // first.
        mOneButtonDialog?.dismiss()
        mOneButtonDialog = CustomOneButtonDialog(
            this, object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    finish()
                }

                // Only OK reacts; cancel does nothing.
                override fun onClickCancelBtn() {}
            }).apply { create() }

        mOneButtonDialog?.apply {
            setTitle(errorMessage)
            setOkBtn(getString(R.string.ok_text))
            setCancelable(false)
            showOneButtonDialog(this, 0.8)
        }
    }

    /**
     * Leaves at once only when both the switch and the slider match AppPreference; otherwise it
     * asks whether to apply. Missing preferences default to "1" and 0f, so with nothing stored, a
     * switch that is on and a slider at 0 count as unchanged.
     */
    override fun onBackPressed() {
        val useListener = if(binding.sbUseListener.isChecked) "1" else "0"
        if (AppPreference["PREF_KEY_VOL_MIC_INDEX", "1"] == useListener) {
            val savedVolSpeaker: Float = AppPreference["PREF_KEY_VOL_SPEAKER_INDEX", 0f]
            // Exact Float comparison works here because the read and write paths store the Float
            // the slider holds.
            if (savedVolSpeaker == binding.soundSlider.value) {
                super.onBackPressed()
                return
            }
        }

        // Unsaved changes: ask whether to apply them before leaving
        mCustomDialog = CustomTwoButtonDialog(this, this).apply { create() }
        mCustomDialog?.apply {
            setTitle(getString(R.string.setting_title_adjust))
            setCancelBtn(getString(R.string.cancel))
            setOkBtn(getString(R.string.adjust))
            setCancelable(false)
        }
        // This activity was passed as the dialog's listener, so its buttons call onClickOkBtn and
        // onClickCancelBtn below.
        showDialog(0.8)
    }

    /**
     * The activity closes only if the write that follows succeeds.
     */
    override fun onClickOkBtn() {
        mCustomDialog?.dismiss()
        doApply()
    }

    /**
     * Cancel drops the changes and closes without writing to the device or to AppPreference.
     */
    override fun onClickCancelBtn() {
        mCustomDialog?.dismiss()
        finish()
    }

    /**
     * Shows the dialog, then sets only its width to ratio times the display width, e.g. 0.8 on a
     * 1080 px display gives 864 px.
     */
    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        if (isFinishing) return
        dialog.show()
        val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point().also { display.getSize(it) }
        val dialogWindow = dialog.window
        val layoutParams = dialogWindow?.attributes
        layoutParams?.width = (size.x * ratio).toInt()
        dialog.window?.attributes = layoutParams
    }

    /**
     * Same sizing as showOneButtonDialog, applied to mCustomDialog and without the isFinishing
     * check.
     */
    fun showDialog(ratio:Double) {
        mCustomDialog?.show()
        val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point().also { display.getSize(it) }
        val dialogWindow = mCustomDialog?.window
        val layoutParams = dialogWindow?.attributes

        layoutParams?.width=(size.x*ratio).toInt()
        mCustomDialog?.window?.attributes = layoutParams
    }

    /**
     * A pending request is dropped and open dialogs are dismissed so their windows are not leaked
     * with the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        mCustomDialog?.dismiss()
        mOneButtonDialog?.dismiss()
        progressDialog?.dismiss()
    }

    /**
     * Each call creates and shows a fresh loading dialog and overwrites the reference, so
     * hideLoading dismisses only the latest one; it cannot be cancelled by the user while a
     * request is pending.
     */
    private fun initLoading() {
        progressDialog = ProgressBarDialog(this)
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Connection changes reported at runtime take the path that may show the popup.
     */
    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    override fun setConnectStateUi(isConnected: Boolean) {
        setConnectStateUi(isConnected, true)
    }

    /**
     * Views are updated on the UI thread because callers may run on other threads. When
     * disconnected and showPopup is true, the connection error dialog opens only the first time,
     * and its OK closes the screen.
     */
    private fun setConnectStateUi(isConnected: Boolean, showPopup: Boolean) {
        runOnUiThread {
            when(isConnected) {
                true -> {
                    binding.footer.footerCircle.setImageResource(R.drawable.state_connect_circle)
                    binding.footer.footerConnectionText.text = getString(R.string.footer_connection_completion)
                }
                false -> {
                    binding.footer.footerCircle.setImageResource(R.drawable.state_disconnect_circle)
                    binding.footer.footerConnectionText.text = getString(R.string.footer_no_connection)
                    if (showPopup && isFirstPopUpOn) {
                        isFirstPopUpOn = false
                        val message = getString(R.string.dialog_connection_title)
                        setErrorOneButtonDialog(message)
                    }
                }
            }
        }
    }
}
