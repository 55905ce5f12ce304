/*
 * Shows the settings menu: each category row opens its own settings activity and passes along
 * whether the device is currently connected. The connection flag comes from the hosting
 * SettingActivity and is re-read on every tap. setConnectStateUi(isConnected, showPopup) enables
 * or greys out every row and updates the footer to match that flag. It runs once when the view is
 * created and again whenever the base fragment reports a change. Dialogs are stored in fields,
 * sized to a fraction of the screen width, and cancelled when the fragment stops or is destroyed.
 */
package com.vallevan.mdq.ui.view.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.FragmentSettingBinding
import com.vallevan.mdq.ui.view.activity.AdasActivity
import com.vallevan.mdq.ui.view.activity.MemoryActivity
import com.vallevan.mdq.ui.view.activity.RecordingActivity
import com.vallevan.mdq.ui.view.activity.SensitivityActivity
import com.vallevan.mdq.ui.view.activity.SettingActivity
import com.vallevan.mdq.ui.view.activity.SoundActivity
import com.vallevan.mdq.ui.view.activity.SystemActivity
import com.vallevan.mdq.ui.view.activity.TimeActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.ui.view.fragment.base.BaseFragment
import com.vallevan.mdq.utils.EXTRA_KEY_FIRST_CONNECT_STATE
import com.vallevan.mdq.utils.PREF_KEY_PING_TIME
import com.vallevan.mdq.utils.popUpRatio

/**
 * A single onClick serves every row because the fragment itself is registered as the listener for
 * each clickable container.
 */
class SettingFragment : BaseFragment(), View.OnClickListener {

    private var isFirstPopUpOn = true
    /**
     * Assigned in onCreateView; any access before that, including from the posted UI update in
     * setConnectStateUi, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingBinding
    /**
     * Kept as a field only so that onStop and onDestroy can cancel it if it is showing.
     */
    private var mCustomDialog: CustomTwoButtonDialog? = null
    /**
     * Set by setErrorOneButtonDialog; the OK callback dismisses it through this field.
     */
    private var mOneButtonDialog: CustomOneButtonDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false)

        // Only the row containers and the back arrow get the listener; the per-row arrow images
        // are styled but never clicked directly.
        binding.recordingCl.setOnClickListener(this)
        binding.memoryCl.setOnClickListener(this)
        binding.sensitivityCl.setOnClickListener(this)
        binding.soundCl.setOnClickListener(this)
        binding.timeCl.setOnClickListener(this)
        binding.systemCl.setOnClickListener(this)
        binding.adasCl.setOnClickListener(this)
        binding.arrowBtn.setOnClickListener(this)
        // Prefixes the installed version name, so a versionName of "1.2.3" shows as "V1.2.3".
        binding.versionTv.text = "V" + requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // GONE removes the ADAS row from layout entirely, yet its listener and its enabled styling
        // in setConnectStateUi still run.
        binding.adasCl.visibility = View.GONE


        // Applies the host's current state right away, passing false as the popup flag. Change
        // notifications instead go through the one-argument overload, which passes true.
        setConnectStateUi(getConnectionState(), false)
    }

    private fun getConnectionState(): Boolean {
        // The safe cast yields false when there is no host activity or the host is not a
        // SettingActivity, so every row starts disabled in that case.
        return (activity as? SettingActivity)?.getConnectionState() ?: false
    }

    override fun onClick(view: View) {

        // Read once per tap, so the launched screen receives the state as it was at the moment of
        // the click.
        val connectionState = getConnectionState()

        // Disabled containers do not deliver clicks, so while disconnected none of these branches
        // run for the rows; ids not listed here do nothing.
        when (view.id) {
            R.id.recording_cl -> {
                val intent = Intent(requireActivity(), RecordingActivity::class.java)
                intent.putExtra(EXTRA_KEY_FIRST_CONNECT_STATE, connectionState)
                startActivity(intent)
            }

            R.id.sensitivity_cl -> {
                val intent = Intent(requireActivity(), SensitivityActivity::class.java)
                intent.putExtra(EXTRA_KEY_FIRST_CONNECT_STATE, connectionState)
                startActivity(intent)
            }

            R.id.sound_cl -> {
                val intent = Intent(requireActivity(), SoundActivity::class.java)
                intent.putExtra(EXTRA_KEY_FIRST_CONNECT_STATE, connectionState)
                startActivity(intent)
            }

            R.id.time_cl -> {
                val intent = Intent(requireActivity(), TimeActivity::class.java)
                intent.putExtra(EXTRA_KEY_FIRST_CONNECT_STATE, connectionState)
                startActivity(intent)
            }

            R.id.memory_cl -> {
                val intent = Intent(requireActivity(), MemoryActivity::class.java)
                intent.putExtra(EXTRA_KEY_FIRST_CONNECT_STATE, connectionState)
                startActivity(intent)
            }

            R.id.system_cl -> {
                val intent = Intent(requireActivity(), SystemActivity::class.java)
                intent.putExtra(EXTRA_KEY_FIRST_CONNECT_STATE, connectionState)
                startActivity(intent)
            }

            R.id.adas_cl -> {
                val intent = Intent(requireActivity(), AdasActivity::class.java)
                intent.putExtra(EXTRA_KEY_FIRST_CONNECT_STATE, connectionState)
                startActivity(intent)
            }

            R.id.arrow_btn -> {
                // Hands back navigation to the host activity instead of closing the fragment
                // directly.
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onStart() {
        // Written before super.onStart on every start, so this value replaces whatever another
        // screen stored under the same key.
        AppPreference.set(PREF_KEY_PING_TIME, 2000)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Safe calls make this a no-op for a dialog that was never created.
        mCustomDialog?.cancel()
        mOneButtonDialog?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the cancel from onStop so that a dialog still held in a field is closed when the
        // fragment goes away.
        mCustomDialog?.cancel()
        mOneButtonDialog?.cancel()
    }

    /**
     * The dialog is shown first and then resized. For example, a 1080 px wide display with a ratio
     * of 0.8 gives a width of 864 px.
     */
    fun showDialog(dialog: CustomTwoButtonDialog, ratio: Double) {
        dialog.show()

        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getSize reports the display size in pixels, which is the base that ratio is applied to.
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // If the dialog has no window, attributes is null and the chained safe calls skip the
        // width change.
        val windowLayoutParams = dialog.window?.attributes
        windowLayoutParams?.width = (size.x * ratio).toInt()
        dialog.window?.attributes = windowLayoutParams
    }

    /**
     * Builds an error dialog that only its OK button can close. It returns early while the
     * activity is finishing, so no dialog is attached to a window that is going away.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (requireActivity().isFinishing) {
            return
        }
        mOneButtonDialog =
            CustomOneButtonDialog(requireActivity(), object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    // The dialog closes itself through the field, not through a captured local, so
                    // the callback sees the same instance that onStop and onDestroy cancel.
                    if (mOneButtonDialog != null) {
                        mOneButtonDialog?.dismiss()
                    }
                }

                override fun onClickCancelBtn() {

                }
            })
        // create() is called before the setters and before show; the non-null assertion holds
        // because the field was assigned just above.
        mOneButtonDialog!!.create()

        mOneButtonDialog?.setTitle(errorMessage)
        mOneButtonDialog?.setOkBtn(getString(R.string.ok_text))
        // With cancelable false, the back key and outside touches leave the dialog open, so OK is
        // the only way out.
        mOneButtonDialog?.setCancelable(false)
        showOneButtonDialog(mOneButtonDialog!!, popUpRatio)
    }

    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        // Checked again here because showing a dialog from a finishing activity would attach it to
        // a window that is being torn down.
        if (requireActivity().isFinishing) {
            return
        }
        dialog.show()

        // 해상도 너비 설정
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val windowLayoutParams = dialog.window?.attributes
        windowLayoutParams?.width = (size.x * ratio).toInt()
        dialog.window?.attributes = windowLayoutParams
    }

    /**
     * Forwards to the one-argument overload, which adds the popup flag as true.
     */
    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    override fun setConnectStateUi(isConnected: Boolean) {
        setConnectStateUi(isConnected, true)
    }

    /**
     * Every change is posted with runOnUiThread, so callers on any thread can use this method. If
     * the fragment has no activity, the whole update is skipped. The two branches must stay mirror
     * images: enabled flags, icons, arrows, text colors and footer. Any row added to one branch
     * needs its counterpart in the other.
     */
    private fun setConnectStateUi(isConnected: Boolean, showPopup: Boolean) {
        activity?.runOnUiThread {
            if (isConnected) {
                // Both the arrow image and its container are toggled, and the container's flag is
                // the one that gates onClick.
                binding.recordingArrowBtn.isEnabled = true
                binding.sensitivityArrowBtn.isEnabled = true
                binding.soundArrowBtn.isEnabled = true
                binding.timeArrowBtn.isEnabled = true
                binding.memoryArrowBtn.isEnabled = true
                binding.systemArrowBtn.isEnabled = true
                binding.adasArrowBtn.isEnabled = true

                binding.recordingCl.isEnabled = true
                binding.sensitivityCl.isEnabled = true
                binding.soundCl.isEnabled = true
                binding.timeCl.isEnabled = true
                binding.memoryCl.isEnabled = true
                binding.systemCl.isEnabled = true
                binding.adasCl.isEnabled = true

                // Normal icons
                binding.imageView3.setImageResource(R.drawable.ico_setting_recording)
                binding.imageView4.setImageResource(R.drawable.ico_setting_sensitivity)
                binding.imageView5.setImageResource(R.drawable.ico_setting_sound)
                binding.imageView6.setImageResource(R.drawable.ico_setting_time)
                binding.imageView7.setImageResource(R.drawable.ico_setting_memory)
                binding.imageView8.setImageResource(R.drawable.ico_setting_system)
                binding.adasIv.setImageResource(R.drawable.ico_setting_adas)

                // Normal arrow buttons
                binding.recordingArrowBtn.setImageResource(R.drawable.ico_chevron_right)
                binding.sensitivityArrowBtn.setImageResource(R.drawable.ico_chevron_right)
                binding.soundArrowBtn.setImageResource(R.drawable.ico_chevron_right)
                binding.timeArrowBtn.setImageResource(R.drawable.ico_chevron_right)
                binding.memoryArrowBtn.setImageResource(R.drawable.ico_chevron_right)
                binding.systemArrowBtn.setImageResource(R.drawable.ico_chevron_right)
                binding.adasArrowBtn.setImageResource(R.drawable.ico_chevron_right)

                // Normal text color
                binding.recordingTv.setTextColor(Color.parseColor("#FFFFFF"))
                binding.sensitivityTv.setTextColor(Color.parseColor("#FFFFFF"))
                binding.soundTv.setTextColor(Color.parseColor("#FFFFFF"))
                binding.timeTv.setTextColor(Color.parseColor("#FFFFFF"))
                binding.memoryTv.setTextColor(Color.parseColor("#FFFFFF"))
                binding.systemTv.setTextColor(Color.parseColor("#FFFFFF"))
                binding.adasTv.setTextColor(Color.parseColor("#FFFFFF"))

                // Connection status
                binding.footer.footerCircle.setImageResource(R.drawable.state_connect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_connection_completion)
            } else {
                // Disabling the containers below is what stops taps from launching settings
                // screens while disconnected.
                binding.recordingArrowBtn.isEnabled = false
                binding.sensitivityArrowBtn.isEnabled = false
                binding.soundArrowBtn.isEnabled = false
                binding.timeArrowBtn.isEnabled = false
                binding.memoryArrowBtn.isEnabled = false
                binding.systemArrowBtn.isEnabled = false
                binding.adasArrowBtn.isEnabled = false

                binding.recordingCl.isEnabled = false
                binding.sensitivityCl.isEnabled = false
                binding.soundCl.isEnabled = false
                binding.timeCl.isEnabled = false
                binding.memoryCl.isEnabled = false
                binding.systemCl.isEnabled = false
                binding.adasCl.isEnabled = false

                // Disabled icons
                binding.imageView3.setImageResource(R.drawable.ico_setting_recording_gray)
                binding.imageView4.setImageResource(R.drawable.ico_setting_sensitivity_gray)
                binding.imageView5.setImageResource(R.drawable.ico_setting_sound_gray)
                binding.imageView6.setImageResource(R.drawable.ico_setting_time_gray)
                binding.imageView7.setImageResource(R.drawable.ico_setting_memory_gray)
                binding.imageView8.setImageResource(R.drawable.ico_setting_system_gray)
                binding.adasIv.setImageResource(R.drawable.ico_setting_adas_gray)

                // Disabled arrow buttons
                binding.recordingArrowBtn.setImageResource(R.drawable.ico_chevron_right_gray)
                binding.sensitivityArrowBtn.setImageResource(R.drawable.ico_chevron_right_gray)
                binding.soundArrowBtn.setImageResource(R.drawable.ico_chevron_right_gray)
                binding.timeArrowBtn.setImageResource(R.drawable.ico_chevron_right_gray)
                binding.memoryArrowBtn.setImageResource(R.drawable.ico_chevron_right_gray)
                binding.systemArrowBtn.setImageResource(R.drawable.ico_chevron_right_gray)
                binding.adasArrowBtn.setImageResource(R.drawable.ico_chevron_right_gray)

                // Disabled text color
                binding.recordingTv.setTextColor(Color.parseColor("#808183"))
                binding.sensitivityTv.setTextColor(Color.parseColor("#808183"))
                binding.soundTv.setTextColor(Color.parseColor("#808183"))
                binding.timeTv.setTextColor(Color.parseColor("#808183"))
                binding.memoryTv.setTextColor(Color.parseColor("#808183"))
                binding.systemTv.setTextColor(Color.parseColor("#808183"))
                binding.adasTv.setTextColor(Color.parseColor("#808183"))

                // Disconnection status
                binding.footer.footerCircle.setImageResource(R.drawable.state_disconnect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_no_connection)
            }
        }
    }
}
