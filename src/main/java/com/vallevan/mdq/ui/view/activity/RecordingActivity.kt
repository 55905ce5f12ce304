/*
 * Reads two device settings, parking mode and cut_volt, through BBXConfigManager, shows them in
 * two dropdowns and writes them back when the user confirms. onCreate shows a loading dialog,
 * fetches the JSON config, checks both indices against the string arrays, fills the dropdowns and
 * stores the indices in AppPreference as the baseline. onBackPressed compares the dropdown text
 * with the labels for the stored indices and, on any change, asks to apply. OK runs doApply, which
 * maps labels back to indices and sends them. Every error dialog and the first disconnect dialog
 * close the screen through their OK button.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil

import com.afollestad.materialdialogs.utils.MDUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivityRecordingBinding
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.util.dialog.ProgressBarDialog
import com.vallevan.mdq.utils.DropDown
import com.tallaren.bbxlib.manager.BBXConfigManager

import hu.akarnokd.rxjava2.consumers.SingleConsumers

import io.reactivex.disposables.CompositeDisposable

import org.json.JSONObject

import timber.log.Timber

class RecordingActivity : BaseActivity(), View.OnClickListener, CustomDialogInterface {

    /**
     * Assigned at the start of onCreate; every other member reads the views through it, so none
     * may run before that.
     */
    private lateinit var binding: ActivityRecordingBinding

    /**
     * The apply-confirmation dialog, created anew on each back press that finds a change.
     */
    var mCustomDialog: CustomTwoButtonDialog? = null
    /**
     * Replaced on every error; the previous instance is dismissed first, so at most one error
     * dialog is open.
     */
    var mOneButtonDialog: CustomOneButtonDialog? = null

    /**
     * Holds only the most recently created loading dialog; hideLoading and onDestroy act on this
     * reference.
     */
    var progressDialog: ProgressBarDialog? = null
    /**
     * Cleared by the first disconnect popup, so later disconnects only update the footer.
     */
    var isFirstPopUpOn = true
    /**
     * Both config requests are registered here and disposed together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recording)

        binding.arrowBtn.setOnClickListener(this)

        binding.parkingModeAt.setDropDownBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_dropdown_border, null))
        // Recolors the chosen row's text; assumes every row layout contains drop_down_tv.
        binding.parkingModeAt.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedTV: TextView = view!!.findViewById<TextView>(R.id.drop_down_tv)!!
                selectedTV.setTextColor(getColor(R.color.blue))
            }
        }

        binding.powerSaverAt.setDropDownBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.selector_dropdown_border, null))

        initLoading()

        // Expects a JSON string with result, msg, parking_mode and cut_volt; the two indices
        // arrive as strings and are parsed with toInt.
        SingleConsumers.subscribeAutoDispose(
                BBXConfigManager.getJsonConfig(),
                disposables,
                { json ->
                    val jsonObject = JSONObject(json)
                    val result: String = jsonObject.getString("result")
                    val msg: String = jsonObject.getString("msg")

                    // Matched ignoring case, so "ok" also counts as success.
                    if(result.equals("OK", true)) {
                        val parking_mode_idx: Int = jsonObject.getString("parking_mode").toInt()
                        val power_saver_idx: Int = jsonObject.getString("cut_volt").toInt()
                        // The spinner is removed before the range check so the error dialog is not
                        // left behind it.
                        hideLoading()
                        // A value with no entry in its array (e.g. a newer firmware's option) is
                        // shown as the read error.
                        if (parking_mode_idx !in resources.getStringArray(R.array.parking_mode).indices ||
                                power_saver_idx !in resources.getStringArray(R.array.power_saver).indices) {
                            setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
                            return@subscribeAutoDispose
                        }

                        //주차모드
                        binding.parkingModeAt.setText(resources.getStringArray(R.array.parking_mode)[parking_mode_idx])
                        // The adapter lists the same array the text came from, so the shown label
                        // is always one of the choices.
                        binding.parkingModeAt.setAdapter(DropDown.setInputList(this,R.array.parking_mode, resources))
                        //절전
                        binding.powerSaverAt.setText(resources.getStringArray(R.array.power_saver)[power_saver_idx])
                        binding.powerSaverAt.setAdapter(DropDown.setInputList(this, R.array.power_saver, resources))

                        // These stored indices are the baseline that onBackPressed compares
                        // against and that doApply overwrites after a successful write.
                        AppPreference.set("PREF_KEY_PARKING_MODE_INDEX", parking_mode_idx)
                        AppPreference.set("PREF_KEY_CUT_VOLT_INDEX", power_saver_idx)

                        } else {
                        hideLoading()
                        Timber.d("msg >>>>>> $msg")
                        setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
                    }
                }, { error ->
                    error.printStackTrace()
                    hideLoading()
                    setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
                }
        )
        // The start state comes from the intent with showPopup false, so a disconnected start only
        // changes the footer and does not use up the one-time popup.
        setConnectStateUi(getConnectionState(), false)
    }

    override fun onClick(view: View) {
        when(view.id) {
            // The arrow button goes through the same unsaved-change check as the system back key.
            R.id.arrow_btn -> onBackPressed()
        }
    }

    //변경사항이 있을 때 다이얼로그 표출
    override fun onBackPressed() {
        // Compares labels, not indices: with a stored parking index of 1 and a dropdown showing
        // the label at index 2, the strings differ and the dialog opens; a missing preference
        // falls back to index 0.
        if(resources.getStringArray(R.array.parking_mode)[AppPreference.get("PREF_KEY_PARKING_MODE_INDEX", 0) ] != binding.parkingModeAt.text.toString()
            || resources.getStringArray(R.array.power_saver)[AppPreference.get("PREF_KEY_CUT_VOLT_INDEX", 0) ] !=  binding.powerSaverAt.text.toString()) {

            mCustomDialog = CustomTwoButtonDialog(this, this)
            mCustomDialog?.create()
            mCustomDialog?.setTitle(getString(R.string.setting_title_adjust))
            mCustomDialog?.setCancelBtn(getString(R.string.cancel))
            mCustomDialog?.setOkBtn(getString(R.string.adjust))
            mCustomDialog?.setCancelable(false)
            // 0.8 sets the dialog width to 80% of the screen width, e.g. 1080 px gives 864 px.
            showDialog(0.8)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only the width changes; height stays as the dialog's layout sets it, and nothing is shown
     * once the activity is finishing.
     */
    private fun showDialog(ratio: Double) {
        if (isFinishing) return
        mCustomDialog?.show()

        val display: Display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        display.getSize(point)
        val params: ViewGroup.LayoutParams? = mCustomDialog?.window?.attributes
        params?.width = (point.x * ratio).toInt()
        mCustomDialog?.window?.attributes = params as WindowManager.LayoutParams
    }

    /**
     * Same sizing as showDialog, but for the one-button dialog passed in.
     */
    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        if (isFinishing) return
        dialog.show()

        val display: Display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        display.getSize(point)
        val params: ViewGroup.LayoutParams? = dialog.window?.attributes
        params?.width = (point.x * ratio).toInt()
        dialog.window?.attributes = params as WindowManager.LayoutParams
    }

    /**
     * Confirming closes the prompt and starts the write; the screen stays open until the device
     * answers.
     */
    override fun onClickOkBtn() {
        mCustomDialog?.dismiss()
        doApply()
    }

    /**
     * Cancel drops the edits and closes the screen without writing anything.
     */
    override fun onClickCancelBtn() {
        mCustomDialog?.dismiss()
        finish()
    }

    /**
     * Turns each dropdown label back into its array index by a linear scan; when no label matches,
     * the index stays 0, and when several match, the last one wins.
     */
    private fun doApply() {
        initLoading()

        var parking_mode_int: Int = 0
        for(cnt in 0 until resources.getStringArray(R.array.parking_mode).size){
            if(resources.getStringArray(R.array.parking_mode)[cnt] == binding.parkingModeAt.text.toString()) {
                parking_mode_int = cnt
            }
        }
        var power_saver_int = 0
        for(cnt in 0 until resources.getStringArray(R.array.power_saver).size){
            if(resources.getStringArray(R.array.power_saver)[cnt] == binding.powerSaverAt.text.toString()) {
                power_saver_int = cnt
            }
        }

        // Sent as strings under the same keys the read used, e.g. a power saver label at index 3
        // is sent as cut_volt "3".
        SingleConsumers.subscribeAutoDispose(
            BBXConfigManager.setCustomConfig(
                mapOf(
                    Pair("parking_mode", parking_mode_int.toString()),
                    Pair("cut_volt", power_saver_int.toString())
                )
            ),
            disposables,
            { result ->
                if (!isFinishing) {
                    // A null result or null result field makes this false, so it takes the error
                    // branch.
                    if(result?.result.equals("OK", true)) {
                        Timber.d("res.result >>>>> ${result?.result}")
                        Timber.d("res.msg >>>>> ${result?.msg}")

                        // The baseline is updated only after the device reports OK, so a failed
                        // write keeps the old values for the next back press.
                        AppPreference.set("PREF_KEY_PARKING_MODE_INDEX", parking_mode_int)
                        AppPreference.set("PREF_KEY_CUT_VOLT_INDEX", power_saver_int)

                        hideLoading()
                        finish()
                    } else {
                        hideLoading()
                        setErrorOneButtonDialog(getString(R.string.setting_write_error))
                    }
                }
            }, { error ->
                error.printStackTrace()
                hideLoading()
                // No isFinishing check is needed here because setErrorOneButtonDialog makes it
                // itself.
                setErrorOneButtonDialog(getString(R.string.setting_write_error))
            }
        )
    }

    /**
     * Each error dialog's OK finishes the activity, so every read, write or connection error ends
     * this screen; cancel does nothing and the dialog cannot be dismissed by touching outside it.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (isFinishing) return
        mOneButtonDialog?.dismiss()
        mOneButtonDialog = CustomOneButtonDialog(
            this,
            object : CustomDialogInterface {
                override fun onClickOkBtn() { finish() }
                override fun onClickCancelBtn() {}
            }
        )
        mOneButtonDialog?.create()
        mOneButtonDialog?.setTitle(errorMessage)
        mOneButtonDialog?.setOkBtn(getString(R.string.ok_text))
        mOneButtonDialog?.setCancelable(false)
        showOneButtonDialog(mOneButtonDialog!!, 0.8)
    }


    /**
     * A pending request is dropped and open dialogs are dismissed so none stays attached to a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        mCustomDialog?.dismiss()
        mOneButtonDialog?.dismiss()
        progressDialog?.dismiss()
    }

    /**
     * Creates a new non-cancelable loading dialog each time and keeps it in progressDialog;
     * doApply calls it again after the one from onCreate.
     */
    private fun initLoading() {
        progressDialog = ProgressBarDialog(this)
        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    /**
     * Dismisses only the dialog held in progressDialog.
     */
    private fun hideLoading() { progressDialog?.dismiss() }

    /**
     * Live connection changes go through the two-argument overload with showPopup true, so a
     * disconnect can raise the popup.
     */
    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    override fun setConnectStateUi(isConnected: Boolean) {
        setConnectStateUi(isConnected, true)
    }

    /**
     * A missing extra counts as disconnected.
     */
    private fun getConnectionState(): Boolean {
        return intent.getBooleanExtra(
            "EXTRA_KEY_FIRST_CONNECT_STATE",
            false
        )
    }

    private fun setConnectStateUi(isConnected: Boolean, showPopup: Boolean) {
        // Posted to the UI thread, so callers may invoke it from any thread.
        runOnUiThread {
            if (isConnected) {
                binding.footer.footerCircle.setImageResource(R.drawable.state_connect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_connection_completion)
            } else {
                binding.footer.footerCircle.setImageResource(R.drawable.state_disconnect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_no_connection)
                //연결 해제 수신시 1회만 popUp 발생
                if (showPopup && isFirstPopUpOn) {
                    isFirstPopUpOn = false
                    setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
                }
            }
        }
    }

}
