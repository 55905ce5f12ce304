/*
 * Shows three ADAS settings read from the device with BBXConfigManager, lets the user change them
 * in dropdowns, and writes the changes back. onCreate loads the JSON config and shows each
 * dropdown only when its value is a valid index into its string array; the loaded index is stored
 * in AppPreference as the baseline. onBackPressed compares each dropdown's text with the baseline
 * and, if any differ, asks whether to apply; OK runs doApply, which sends only the shown fields
 * and on success stores the new indices and finishes. Read and write errors open a one-button
 * dialog whose OK finishes the activity, and the footer tracks the connection state.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.utils.MDUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivityAdasBinding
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

/**
 * Implements CustomDialogInterface itself so the apply-confirmation dialog's buttons land in
 * onClickOkBtn and onClickCancelBtn; the error dialog uses its own anonymous listener instead.
 */
class AdasActivity : BaseActivity(),
    View.OnClickListener, CustomDialogInterface {
    private lateinit var binding: ActivityAdasBinding
    /**
     * The apply-confirmation dialog, built anew on each back press that finds a change.
     */
    private var mCustomDialog: CustomTwoButtonDialog? = null
    /**
     * The current error dialog; setErrorOneButtonDialog dismisses the previous one before
     * replacing it, so at most one is showing.
     */
    private var mOneButtonDialog: CustomOneButtonDialog? = null
    /**
     * Holds the dialog from the latest initLoading call; hideLoading and onDestroy dismiss only
     * this one.
     */
    private var progressDialog: ProgressBarDialog? = null
    /**
     * Cleared on the first disconnect dialog, so that dialog appears at most once per activity
     * instance.
     */
    private var isFirstPopUpOn = true
    /**
     * Holds the read and write requests so onDestroy can drop whichever is still pending.
     */
    private val disposables = CompositeDisposable()

    companion object {
        val TAG = "ADASActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_adas)

        binding.arrowBtn.setOnClickListener(this)

        binding.safetyHelperAt.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selector_dropdown_border,
                null
            )
        )

        // Picking an item only changes the field's text; the change is detected later in
        // onBackPressed by comparing that text with the stored baseline.
        binding.safetyHelperAt.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                }
            }

        binding.lineOutAt.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selector_dropdown_border,
                null
            )
        )

        binding.lineOutAt.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                }
            }

        binding.frontCrashWarningAt.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selector_dropdown_border,
                null
            )
        )

        binding.frontCrashWarningAt.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                }
            }

        // The progress dialog is shown before the request, and each branch of both callbacks hides
        // it.
        initLoading()

        // The composite is disposed in onDestroy, so the response is delivered until then, even
        // after the activity starts finishing.
        SingleConsumers.subscribeAutoDispose(
            BBXConfigManager.getJsonConfig(),
            disposables,
            {
                val responseJSON = JSONObject(it)

                val result = responseJSON.getString("result")
                val msg = responseJSON.getString("msg")

                // Each setting is parsed on its own; if a key is missing or its value is not an
                // integer or has no entry in its array, that setting becomes null and its field
                // stays hidden, without failing the others.
                val safeAssist = try {
                    // For example, if safety_helper has three entries, "2" gives 2, "5" fails
                    // takeIf and gives null, and "abc" throws NumberFormatException and gives
                    // null.
                    responseJSON.getString("safe_assist").toInt().takeIf { it in resources.getStringArray(R.array.safety_helper).indices }
                } catch (e: Exception) {
                    null
                }

                val ldws = try {
                    responseJSON.getString("adas_ldws").toInt().takeIf { it in resources.getStringArray(R.array.line_out_warning).indices }
                } catch (e: Exception) {
                    null
                }

                val fcws = try {
                    responseJSON.getString("adas_fcws").toInt().takeIf { it in resources.getStringArray(R.array.front_crash_warning).indices }
                } catch (e: Exception) {
                    null
                }

                // The settings are parsed before this check, but they are used only when result is
                // "OK" in any letter case; otherwise they are discarded and the error dialog is
                // shown.
                if (result.equals("OK", ignoreCase = true)) {
                    hideLoading()

                    // The visibility set here also decides later which keys doApply sends, so a
                    // hidden field is never written back.
                    binding.safetyHelperTi.visibility = if (safeAssist != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    binding.textView6.visibility = if (safeAssist != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // The device value, checked above to be within the safety_helper array, is
                    // used directly as its index.
                    safeAssist?.let {
                        binding.safetyHelperAt.setText(
                            resources.getStringArray(R.array.safety_helper)[it]
                        )
                        binding.safetyHelperAt.setAdapter(
                            DropDown.setInputList(
                                this,
                                R.array.safety_helper,
                                resources
                            )
                        )

                        // This index is the baseline onBackPressed compares against; for a hidden
                        // field the old stored value stays, but its empty text keeps it out of the
                        // comparison.
                        AppPreference.set(
                            "PREF_KEY_SAFE_ASSIST_INDEX",
                            it
                        )
                    }

                    binding.lineOutTi.visibility = if (ldws != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    binding.textView7.visibility = if (ldws != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    ldws?.let {
                        binding.lineOutAt.setText(
                            resources.getStringArray(R.array.line_out_warning)[it]
                        )
                        binding.lineOutAt.setAdapter(
                            DropDown.setInputList(
                                this,
                                R.array.line_out_warning,
                                resources
                            )
                        )

                        AppPreference.set(
                            "PREF_KEY_ADAS_LDWS_INDEX",
                            it
                        )
                    }

                    binding.frontCrashWarningTi.visibility = if (fcws != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    binding.textView8.visibility = if (fcws != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    fcws?.let {
                        binding.frontCrashWarningAt.setText(
                            resources.getStringArray(R.array.front_crash_warning)[it]
                        )
                        binding.frontCrashWarningAt.setAdapter(
                            DropDown.setInputList(
                                this,
                                R.array.front_crash_warning,
                                resources
                            )
                        )

                        AppPreference.set(
                            "PREF_KEY_ADAS_FCWS_INDEX",
                            it
                        )
                    }
                } else {
                    hideLoading()
                    Timber.d("msg >>>>>> $msg")
                    // The error dialog's OK finishes the activity, so a failed read leaves no
                    // editable screen.
                    setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
                }
            }, {
                // A failed request ends the same way as a non-OK result.
                it.printStackTrace()
                hideLoading()
                setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
            })

        // The initial state comes from the launching intent with the popup flag false, so opening
        // the screen while disconnected updates the footer without showing the disconnect dialog.
        setConnectStateUi(
            getConnectionState(),
            false
        )
    }

    private fun getConnectionState(): Boolean {
        // Without the extra this gives false, and the footer shows the no-connection state.
        return this.intent.getBooleanExtra("EXTRA_KEY_FIRST_CONNECT_STATE", false)
    }

    /**
     * 클릭 이벤트 처리
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.arrow_btn -> onBackPressed()
            else -> return
        }
    }

    /**
     * BackButton 처리
     */
    override fun onBackPressed() {

        // An empty field was never filled at load (it is hidden), so it counts as unchanged.
        // Otherwise the array entry at the stored index is compared with the text: stored 1 with
        // text equal to safety_helper[1] gives false. A missing preference falls back to index 0.
        val isChangedSafeAtText = if (binding.safetyHelperAt.text.toString().isNotEmpty()) {
            resources.getStringArray(R.array.safety_helper)[AppPreference.get(
                "PREF_KEY_SAFE_ASSIST_INDEX",
                0
            )] != binding.safetyHelperAt.text.toString()
        } else {
            false
        }

        val isChangedLineOutWarningAtText =
            if (binding.lineOutAt.text.toString().isNotEmpty()) {
                resources.getStringArray(R.array.line_out_warning)[AppPreference.get(
                    "PREF_KEY_ADAS_LDWS_INDEX",
                    0
                )] != binding.lineOutAt.text.toString()
            } else {
                false
            }

        val isChangedFrontCrashWarningAtText =
            if (binding.frontCrashWarningAt.text.toString().isNotEmpty()) {
                resources.getStringArray(R.array.front_crash_warning)[AppPreference.get(
                    "PREF_KEY_ADAS_FCWS_INDEX",
                    0
                )] != binding.frontCrashWarningAt.text.toString()
            } else {
                false
            }

        // Any one changed field opens the apply dialog; with none changed, back works as usual.
        if (isChangedSafeAtText || isChangedLineOutWarningAtText || isChangedFrontCrashWarningAtText) {

            /* Apply dialog */
            mCustomDialog = CustomTwoButtonDialog(this, this).apply {
                create()
                setTitle(getString(R.string.setting_title_adjust))
                setCancelBtn(getString(R.string.cancel))
                setOkBtn(getString(R.string.adjust))
                setCancelable(false)
            }
            // 0.8 makes the dialog 80% of the screen width, for example 864 px on a 1080 px wide
            // display.
            showDialog(0.8)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The dialog is shown first and its window width is set afterwards from the display size times
     * ratio; the attributes are then assigned back to the window so the new width takes effect.
     */
    fun showDialog(ratio: Double) {
        mCustomDialog?.show()
        val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val params: ViewGroup.LayoutParams? = mCustomDialog?.window?.attributes
        if (params != null) {
            params.width = (size.x * ratio).toInt()
        }
        mCustomDialog?.window?.attributes = params as WindowManager.LayoutParams
    }

    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        // Skips showing a dialog once the activity is finishing, since its window is going away.
        if (this@AdasActivity.isFinishing) {
            return
        }
        dialog.show()
        val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val params: ViewGroup.LayoutParams? = dialog.window?.attributes
        if (params != null) {
            params.width = (size.x * ratio).toInt()
        }
        dialog.window?.attributes = params as WindowManager.LayoutParams
    }

    /**
     * 적용 확인 팝업 Ok 버튼 클릭
     */
    override fun onClickOkBtn() {
        // The activity stays open while doApply's write is pending; it finishes only on success or
        // from the error dialog.
        mCustomDialog?.dismiss()
        doApply()
    }

    /**
     * 적용 확인 팝업 Cancel 버튼 클릭
     */
    override fun onClickCancelBtn() {
        mCustomDialog?.dismiss()
        // Cancel discards the edits and closes the screen without writing anything to the device.
        finish()
    }

    /**
     * 설정 적용하기
     */
    private fun doApply() {

        initLoading()

        // An index stays 0 when the field's text matches no array entry, for example when the
        // field is empty.
        var safeAssistIndex = 0
        var ldwsIndex = 0
        var fcwsIndex = 0

        // Maps the displayed text back to its array position; if an array held the same string
        // twice, the later index would win.
        resources.getStringArray(R.array.safety_helper).forEachIndexed { index, s ->
            if (s == binding.safetyHelperAt.text.toString()) {
                safeAssistIndex = index
            }
        }

        resources.getStringArray(R.array.line_out_warning).forEachIndexed { index, s ->
            if (s == binding.lineOutAt.text.toString()) {
                ldwsIndex = index
            }
        }

        resources.getStringArray(R.array.front_crash_warning).forEachIndexed { index, s ->
            if (s == binding.frontCrashWarningAt.text.toString()) {
                fcwsIndex = index
            }
        }

        // Only the keys of fields shown at load are sent; a field hidden there keeps the device's
        // setting.
        val map = listOfNotNull(
            Pair("safe_assist", safeAssistIndex.toString()).takeIf { binding.safetyHelperTi.visibility == View.VISIBLE },
            Pair("adas_ldws", ldwsIndex.toString()).takeIf { binding.lineOutTi.visibility == View.VISIBLE },
            Pair("adas_fcws", fcwsIndex.toString()).takeIf { binding.frontCrashWarningTi.visibility == View.VISIBLE }
        ).toMap()

        // The map holds the setting keys with their indices as strings, e.g. "adas_ldws" to "1".
        SingleConsumers.subscribeAutoDispose(
            BBXConfigManager.setCustomConfig(map),
            disposables,
            {
                // A response that arrives after the activity has begun finishing is ignored.
                if (!this@AdasActivity.isFinishing) {
                    // A null response gives a null result, which does not equal "OK", so it takes
                    // the error branch.
                    if (it?.result.equals("OK", ignoreCase = true)) {
                        Timber.d("res.result >>>>> ${it?.result}")
                        Timber.d("res.msg >>>>> ${it?.msg}")

                        // Only the keys actually sent update their baseline, so stored indices
                        // keep matching what the device holds.
                        if ("safe_assist" in map) AppPreference.set("PREF_KEY_SAFE_ASSIST_INDEX", safeAssistIndex)
                        if ("adas_ldws" in map) AppPreference.set("PREF_KEY_ADAS_LDWS_INDEX", ldwsIndex)
                        if ("adas_fcws" in map) AppPreference.set("PREF_KEY_ADAS_FCWS_INDEX", fcwsIndex)

                        hideLoading()
                        // Closes the screen only after the write succeeded and the baselines were
                        // updated.
                        finish()
                    } else {
                        hideLoading()
                        // The error dialog's OK finishes the activity, so unsaved edits are
                        // dropped after a failed write.
                        setErrorOneButtonDialog(getString(R.string.setting_write_error))
                    }
                }
            }, {
                it.printStackTrace()
                hideLoading()
                setErrorOneButtonDialog(getString(R.string.setting_write_error))
            })
    }

    /**
     * Error OneButton Dialog
     */
    private fun setErrorOneButtonDialog(
        errorMessage: String
    ) {
        if (this@AdasActivity.isFinishing) {
            return
        }
        // Dismissing the previous dialog first means a read error followed by a disconnect does
        // not stack two dialogs.
        mOneButtonDialog?.dismiss()
        mOneButtonDialog = CustomOneButtonDialog(
            this,
            object : CustomDialogInterface {
                override fun onClickOkBtn() {
                    // Every error path ends the activity once the user confirms.
                    finish()
                }
                override fun onClickCancelBtn() {}
            }).apply {
            create()
            setTitle(errorMessage)
            setOkBtn(getString(R.string.ok_text))
            setCancelable(false)
        }
        // mOneButtonDialog was assigned just above, so it is non-null here.
        showOneButtonDialog(mOneButtonDialog!!, .8)
    }

    /**
     * Dropping a pending request and dismissing the dialogs here keeps them from outliving the
     * activity.
     */
    override fun onDestroy() {
        // The pending request is disposed before the dialogs are closed, so no late callback can
        // reopen them.
        super.onDestroy()
        disposables.dispose()
        mCustomDialog?.dismiss()
        mOneButtonDialog?.dismiss()
        progressDialog?.dismiss()
    }

    /**
     * Loading Dialog
     */
    private fun initLoading() {
        // The transparent background shows only the progress indicator, and it cannot be cancelled
        // by back or touch while a request is pending.
        progressDialog = ProgressBarDialog(this).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * BaseActivity 에서 연결 상태가 변경될 때 호출
     * @param isConnected 연결 상태
     */
    override fun onConnectionStateChange(isConnected: Boolean) {
        // Goes through the one-argument version so a disconnect reported here can show the
        // first-popup dialog.
        this.setConnectStateUi(isConnected)
    }

    /**
     * Footer UI를 변경
     * @param isConnected Android Device 연결 상태
     */
    override fun setConnectStateUi(isConnected: Boolean) {
        // Passes true, unlike the call in onCreate, so later state changes may show the disconnect
        // dialog.
        setConnectStateUi(isConnected, true)
    }

    private fun setConnectStateUi(isConnected: Boolean, isShowFirstPopUpDialog: Boolean) {
        // Runs the footer update on the main thread, so callers on any thread can use it.
        this@AdasActivity.runOnUiThread {
            if (isConnected) {
                binding.footer.footerCircle.setImageResource(
                    R.drawable.state_connect_circle
                )
                binding.footer.footerConnectionText.text = this.getString(R.string.footer_connection_completion)
            } else {
                binding.footer.footerCircle.setImageResource(
                    R.drawable.state_disconnect_circle
                )
                binding.footer.footerConnectionText.text = this.getString(R.string.footer_no_connection)

                // Show no connect dialog
                if (isShowFirstPopUpDialog && isFirstPopUpOn) {
                    isFirstPopUpOn = false
                    setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
                }
            }
        }
    }
}
