/*
 * Shows and edits a connected device's settings: screen mode, language, security LED, speed unit,
 * a four-digit PIN and a Wi-Fi password. On create it shows a spinner and reads device info, then
 * the JSON config, through BBXConfigManager. It fills the dropdowns and fields, and also writes
 * each value into AppPreference, so those preferences hold the baseline the device last reported.
 * Back navigation compares the UI with that baseline; if anything differs, a two-button dialog
 * either sends the new values through doApply or discards them. All Rx subscriptions go into one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.utils.MDUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivitySystemBinding
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.util.Utils
import com.vallevan.mdq.util.dialog.ProgressBarDialog
import com.vallevan.mdq.utils.DropDown
import com.tallaren.bbxlib.manager.BBXConfigManager
import hu.akarnokd.rxjava2.consumers.SingleConsumers
import io.reactivex.disposables.CompositeDisposable
import java.math.BigInteger
import org.json.JSONObject
import timber.log.Timber

class SystemActivity : BaseActivity(), View.OnClickListener, CustomDialogInterface {

    private lateinit var binding: ActivitySystemBinding
    private var mCustomDialog: CustomTwoButtonDialog? = null
    private var mOneButtonDialog: CustomOneButtonDialog? = null
    private var progressDialog: ProgressBarDialog? = null
    /**
     * The three selected* fields hold dropdown positions, not labels. They are set from the device
     * config in getConfig and from item clicks in initDropdown, and doApply and onBackPressed read
     * them.
     */
    private var selectedLanguagePosition = 0
    private var selectedLcdIndex = 0
    private var selectedSpeedUnitIndex = 0
    /**
     * Latches the disconnect popup so only the first connection loss after opening this screen
     * shows a dialog.
     */
    private var isFirstPopUpOn = true
    private val disposables = CompositeDisposable()

    /**
     * The loading dialog must be created before getBBXInfoAndConfig, because every result path of
     * that chain calls hideLoading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@SystemActivity, R.layout.activity_system)

        binding.arrowBtn.setOnClickListener(this)
        initDropdown()
        initLoading()
        getBBXInfoAndConfig()

        // Passes false so that a disconnected state at launch only updates the footer and does not
        // open the error dialog.
        setConnectStateUi(getConnectionState(), false)
    }

    private fun getConnectionState(): Boolean {
        return intent.getBooleanExtra("EXTRA_KEY_FIRST_CONNECT_STATE", false)
    }

    /**
     * Starts the read chain: device info first, then getConfig only on an "OK" result. Any failure
     * hides the spinner and shows the read error dialog, whose OK button closes the screen.
     */
    private fun getBBXInfoAndConfig() {
        SingleConsumers.subscribeAutoDispose(BBXConfigManager.getBBXInfo(), disposables, { res ->
            if (res.result.equals("OK", ignoreCase = true)) {
                val model = res.model
                val version = res.version
                val serial = res.serial
                Timber.d("model >>> $model")
                Timber.d("version >>> $version")
                Timber.d("serial >>> $serial")

                // Wrapped in runOnUiThread so the labels are updated on the main thread.
                runOnUiThread {
                    binding.versionText.text = version
                    binding.modelText.text = model
                }

                getConfig()
            } else {
                hideLoading()
                setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
            }
        }, { error ->
            error.printStackTrace()
            hideLoading()
            setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
        })
    }

    private fun getConfig() {
        SingleConsumers.subscribeAutoDispose(BBXConfigManager.getJsonConfig(), disposables, { jsonString ->
            val jsonObject = JSONObject(jsonString)

            // getString throws if a key is missing; that exception goes to the error consumer,
            // which shows the same read error.
            val result = jsonObject.getString("result")
            val msg = jsonObject.getString("msg")

            if (result.equals("OK", ignoreCase = true)) {
                // screen, lang and gps_speed arrive as strings and are parsed to ints. A
                // non-numeric value throws NumberFormatException.
                val screen = jsonObject.getString("screen").toInt()
                val lang = jsonObject.getString("lang").toInt()
                val securityLed = jsonObject.getString("security_led")
                val secret = jsonObject.getString("secret")
                val wifiPasswd = jsonObject.getString("wifi_passwd")
                val speedUnit = jsonObject.getString("gps_speed").toInt()
                hideLoading()
                // A value with no entry in its array (e.g. a newer firmware's option) is shown as
                // the read error.
                if (screen !in resources.getStringArray(R.array.lcd_settings).indices ||
                        speedUnit !in resources.getStringArray(R.array.speed_unit).indices) {
                    setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
                    return@subscribeAutoDispose
                }
                Timber.d("screen >> $screen")
                Timber.d("lang >> $lang")
                Timber.d("securityLed >> $securityLed")
                Timber.d("gpsSpeed >> $speedUnit")

                // The text is set before the adapter. The index is already range-checked above, so
                // the array lookup cannot go out of bounds.
                binding.lcdSettingAv.setText(resources.getStringArray(R.array.lcd_settings)[screen])
                binding.lcdSettingAv.setAdapter(DropDown.setInputList(this, R.array.lcd_settings, resources)) //set data

                // Converts the device's language code (LANG_PARAMS_*) into a position in
                // language_settings through the _M7 constants. Any unrecognised code uses the KR
                // position.
                val textLanguage = when (lang) {
                    LANG_PARAMS_KR -> LANG_INDEX_KR_M7
                    LANG_PARAMS_EN -> LANG_INDEX_EN_M7
                    LANG_PARAMS_FR -> LANG_INDEX_FR_M7
                    LANG_PARAMS_JP -> LANG_INDEX_JP_M7
                    else -> LANG_INDEX_KR_M7
                }
                binding.languageSettingAv.setText(resources.getStringArray(R.array.language_settings)[textLanguage])
                binding.languageSettingAv.setAdapter(DropDown.setInputList(this, R.array.language_settings, resources)) //set data

                // Only the exact string "0" means off; any other value turns the switch on.
                if (securityLed == "0") {
                    binding.sbUseListener.setCheckedImmediately(false)
                    AppPreference.set(
                        "PREF_KEY_SECURITY_LED",
                        false
                    )
                } else {
                    binding.sbUseListener.setCheckedImmediately(true)
                    AppPreference.set(
                        "PREF_KEY_SECURITY_LED",
                        true
                    )
                }

                binding.speedUnitAv.setText(resources.getStringArray(R.array.speed_unit)[speedUnit])
                binding.speedUnitAv.setAdapter(DropDown.setInputList(this, R.array.speed_unit, resources))

                // Seeds the selections from the device so that an untouched screen compares equal
                // to the preferences written below.
                selectedLanguagePosition = textLanguage
                selectedLcdIndex = screen
                selectedSpeedUnitIndex = speedUnit
                binding.wifiEt.setText(wifiPasswd)
                AppPreference.set(
                    "PREF_KEY_WIFI_PASSWORD",
                    wifiPasswd
                )

                // The device sends the PIN as binary digit groups, offset by 815
                val secretInt = secret.toInt() - 815
                // Reverses doApply's encoding. Example: secret "16909875" minus 815 gives
                // 16909060, whose binary form is "1000000100000001100000100" (25 chars).
                val decryptKey = secretInt.toString(2)
                // BigInteger reads the binary-digit string as a decimal number, so %025d only
                // left-pads it with zeros to 25 chars. For PIN "0123", 66051 gives 17 binary
                // digits, padded with 8 zeros.
                val decryptKeyFormat = String.format("%025d", BigInteger(decryptKey))
                if (secret != "0") {
                    // The last 24 chars are always three 8-bit groups. Everything before them is
                    // the first digit, which may be 1 to 4 bits long, so startIndex is 1 for
                    // digits 0–1 and 4 for digits 8–9.
                    if (decryptKeyFormat.length > 24) {
                        val startIndex =
                            decryptKeyFormat.length - 24
                        val middleIndex1 = startIndex + 8
                        val middleIndex2 = middleIndex1 + 8
                        val secretBinaryKey1 = decryptKeyFormat.substring(0 until startIndex)
                        val secretBinaryKey2 = decryptKeyFormat.substring(startIndex until middleIndex1)
                        val secretBinaryKey3 = decryptKeyFormat.substring(middleIndex1 until middleIndex2)
                        val secretBinaryKey4 = decryptKeyFormat.substring(middleIndex2 until middleIndex2 + 8)

                        // Each group is parsed back from base 2 and its decimal digits are
                        // concatenated. In the example, "1","00000010","00000011","00000100" gives
                        // "1234".
                        val secretKeyNum =
                            secretBinaryKey1.toInt(2).toString() +
                                    secretBinaryKey2.toInt(2).toString() +
                                    secretBinaryKey3.toInt(2).toString() +
                                    secretBinaryKey4.toInt(2).toString()

                        binding.passwordEt.setText(secretKeyNum)
                        AppPreference.set(
                            "PREF_KEY_SECRET_MODE",
                            secretKeyNum
                        )
                    }
                } else {
                    // When the device reports "0", that string itself is stored. onBackPressed
                    // maps an empty PIN field to "0", so an untouched empty field compares equal.
                    AppPreference.set(
                        "PREF_KEY_SECRET_MODE",
                        secret
                    )
                }
                AppPreference.set(
                    "PREF_KEY_LCD_SETTINGS",
                    screen
                )
                AppPreference.set(
                    "PREF_KEY_LANGUAGE_INDEX",
                    selectedLanguagePosition
                )
                AppPreference.set(
                    "PREF_KEY_SPEED_UNIT",
                    speedUnit
                )
            } else {
                hideLoading()
                Timber.d("msg >>>>>> $msg")
                setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
            }
        }, { error ->
            error.printStackTrace()
            hideLoading()
            setErrorOneButtonDialog(getString(R.string.setting_read_config_error))
        })
    }

    /**
     * Sends the current UI values to the device. On an "OK" reply it stores them as the new
     * baseline and closes the screen; otherwise it shows the write error dialog, whose OK button
     * also closes the screen.
     */
    private fun doApply() {
        initLoading()

        val securityLed =
            if (binding.sbUseListener.isChecked) "1" else "0"
        // Inverse of the mapping in getConfig. Any position not matched here is sent as the KR
        // code.
        val lang = when (selectedLanguagePosition) {
            LANG_INDEX_EN_M7 -> LANG_PARAMS_EN
            LANG_INDEX_FR_M7 -> LANG_PARAMS_FR
            else -> LANG_PARAMS_KR
        }

        // Every value is sent as a string. The secret and wifi_passwd keys are added below only
        // under their conditions.
        val valMap = mutableMapOf(
            "screen" to selectedLcdIndex.toString(),
            "security_led" to securityLed,
            "gps_speed" to selectedSpeedUnitIndex.toString(),
            "lang" to lang.toString()
        )

        val passwordFromUser = binding.passwordEt.text.toString()
        // Encodes a four-char PIN. Example "1234": "1" + "00000010" + "00000011" + "00000100" is
        // 16909060, plus 815 gives 16909875, which getConfig decodes back to "1234". A non-digit
        // char throws NumberFormatException.
        if (passwordFromUser.length == 4) {
            // Encode the PIN as binary digit groups, offset by 815
            val secretBinary = passwordFromUser[0].toString().toInt().toString(2)
            val secretBinary1 = passwordFromUser[1].toString().toInt().toByte()
            val secretBinary2 = passwordFromUser[2].toString().toInt().toByte()
            val secretBinary3 = passwordFromUser[3].toString().toInt().toByte()

            val secretBinaryString1 = bytesToBinaryString(secretBinary1)
            val secretBinaryString2 = bytesToBinaryString(secretBinary2)
            val secretBinaryString3 = bytesToBinaryString(secretBinary3)

            val secretKey = secretBinary + secretBinaryString1 + secretBinaryString2 + secretBinaryString3

            val secretKeyBigDecimal = BigInteger(secretKey, 2)
            val secretKeyNum = secretKeyBigDecimal.toString(10)

            val encryptedSecretKey = secretKeyNum.toInt() + 815
            valMap["secret"] = encryptedSecretKey.toString()
        }

        // An empty field sends "0". Lengths other than 0 or 4 send no secret key at all.
        if (passwordFromUser.isEmpty()) {
            valMap["secret"] = "0"
        }

        val wifiPasswd = binding.wifiEt.text.toString()
        // A blank Wi-Fi field leaves wifi_passwd out of the request.
        if (wifiPasswd.isNotBlank()) {
            valMap["wifi_passwd"] = wifiPasswd
        }

        SingleConsumers.subscribeAutoDispose(BBXConfigManager.setCustomConfig(valMap), disposables, { res ->
            if (!isFinishing) {
                if (res?.result.equals("OK", ignoreCase = true)) {
                    Timber.d("res.result >>>>> ${res?.result}")
                    Timber.d("res.msg >>>>> ${res?.msg}")
                    val secretLed =
                        if (binding.sbUseListener.isChecked) {
                            "1"
                        } else {
                            "0"
                        }

                    AppPreference.set(
                        "PREF_KEY_LCD_SETTINGS",
                        selectedLcdIndex
                    )
                    AppPreference.set(
                        "PREF_KEY_LANGUAGE_INDEX",
                        selectedLanguagePosition
                    )
                    AppPreference.set(
                        "PREF_KEY_SECURITY_LED",
                        binding.sbUseListener.isChecked
                    )
                    // Stores the raw field text, not the encoded value, so a later onBackPressed
                    // comparison uses the same form.
                    AppPreference.set(
                        "PREF_KEY_SECRET_MODE",
                        passwordFromUser
                    )
                    AppPreference.set(
                        "PREF_KEY_SPEED_UNIT",
                        selectedSpeedUnitIndex
                    )

                    hideLoading()
                    // The screen closes only after a successful write.
                    finish()
                } else {
                    hideLoading()
                    setErrorOneButtonDialog(getString(R.string.setting_write_error))
                }
            }
        }, { error ->
            error.printStackTrace()
            hideLoading()
            setErrorOneButtonDialog(getString(R.string.setting_write_error))
        })
    }

    /**
     * Shows a non-cancelable error dialog whose only button finishes the activity. It does nothing
     * once the activity is finishing, so late callbacks cannot open a dialog on a closing screen.
     */
    private fun setErrorOneButtonDialog(errorMessage: String) {
        if (isFinishing) {
            return
        }

        // Dismisses any earlier error dialog first, so repeated errors replace it instead of
        // stacking.
        mOneButtonDialog?.dismiss()
        mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
            override fun onClickOkBtn() {
                finish()
            }

            override fun onClickCancelBtn() {}
        })
        mOneButtonDialog!!.create()
        mOneButtonDialog!!.setTitle(errorMessage)
        mOneButtonDialog!!.setOkBtn(getString(R.string.ok_text))
        mOneButtonDialog!!.setCancelable(false)
        showOneButtonDialog(mOneButtonDialog!!, 0.8)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.arrow_btn -> {
                onBackPressed()
            }
        }
    }

    /**
     * Intercepts back and the arrow button. If any UI value differs from the AppPreference
     * baseline, it asks whether to apply the changes; otherwise it leaves normally.
     */
    override fun onBackPressed() {
        val passwordFromUser = binding.passwordEt.text.toString()
        // An empty field becomes "0" to match how getConfig stores a device secret of "0".
        val secretKey = passwordFromUser.ifEmpty {
            "0"
        }

        val wifiPasswordPref = AppPreference.get("PREF_KEY_WIFI_PASSWORD", "")
        val wifiPwUi = binding.wifiEt.text.toString()
        // A PIN difference counts only when the field is empty or has at least 4 chars, so a
        // partly typed 1–3 digit PIN alone never triggers the dialog.
        if (
            selectedLcdIndex != AppPreference.get("PREF_KEY_LCD_SETTINGS", 0)
            || selectedSpeedUnitIndex != AppPreference.get("PREF_KEY_SPEED_UNIT", 0)
            || binding.sbUseListener.isChecked != AppPreference.get("PREF_KEY_SECURITY_LED", false)
            || selectedLanguagePosition != AppPreference.get("PREF_KEY_LANGUAGE_INDEX", 0)
            || (secretKey != AppPreference.get("PREF_KEY_SECRET_MODE", "")
                    && (binding.passwordEt.text.isEmpty()
                    || binding.passwordEt.text.toString().length >= 4))
            || wifiPasswordPref != wifiPwUi
        ) {
            mCustomDialog = CustomTwoButtonDialog(this@SystemActivity, this)
            mCustomDialog!!.create()
            mCustomDialog!!.setTitle(getString(R.string.setting_title_adjust))
            mCustomDialog!!.setCancelBtn(getString(R.string.cancel))
            mCustomDialog!!.setOkBtn(getString(R.string.adjust))
            mCustomDialog!!.setCancelable(false)
            showDialog(0.8)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shows the two-button dialog at a fraction of the screen width. For example, 0.8 on a 1080 px
     * wide display gives 864 px. The width is set after show(), on the dialog's window attributes.
     */
    fun showDialog(aspectRatio: Double) {
        mCustomDialog?.show()

        val defaultDisplay = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        defaultDisplay.getSize(size)

        val layoutParams = mCustomDialog?.window?.attributes
        layoutParams?.width = (size.x * aspectRatio).toInt()
        mCustomDialog?.window?.attributes = layoutParams!!
    }

    /**
     * The confirm path of the back dialog. It stores the PIN and Wi-Fi values in preferences
     * before doApply sends them.
     */
    override fun onClickOkBtn() {
        if (binding.passwordEt.text.toString().length == 4) {
            AppPreference.set(
                "PREF_KEY_SECRET_MODE",
                binding.passwordEt.text.toString()
            )
        }

        // Mirrors doApply: a blank Wi-Fi field leaves the stored password unchanged.
        if (binding.wifiEt.text.toString().isNotBlank()) {
            AppPreference.set(
                "PREF_KEY_WIFI_PASSWORD",
                binding.wifiEt.text.toString()
            )
        }

        mCustomDialog?.dismiss()
        doApply()
    }

    override fun onClickCancelBtn() {
        mCustomDialog?.dismiss()
        finish()
    }

    /**
     * Same width sizing as showDialog, for the one-button error dialog, with its own guard against
     * a finishing activity.
     */
    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, aspectRatio: Double) {
        if (isFinishing) {
            return
        }

        dialog.show()

        val defaultDisplay = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        defaultDisplay.getSize(size)

        val layoutParams = dialog.window?.attributes
        layoutParams?.width = (size.x * aspectRatio).toInt()
        dialog.window?.attributes = layoutParams!!
    }

    /**
     * Disposing here cuts off pending config callbacks; dismissing the dialogs avoids leaking
     * their windows.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        mCustomDialog?.dismiss()
        mOneButtonDialog?.dismiss()
        progressDialog?.dismiss()
    }

    /**
     * Each call creates and shows a new spinner and replaces the field, so hideLoading only
     * dismisses the most recent one.
     */
    private fun initLoading() {
        progressDialog = ProgressBarDialog(this@SystemActivity)

        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    private fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Item clicks only record the chosen position; nothing is sent to the device until doApply.
     */
    private fun initDropdown() {
        binding.lcdSettingAv.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selector_dropdown_border,
                null
            )
        )
        binding.lcdSettingAv.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    selectedLcdIndex = position
                }
            }

        binding.languageSettingAv.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selector_dropdown_border,
                null
            )
        )
        binding.languageSettingAv.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                selectedLanguagePosition = position
            }

        binding.speedUnitAv.setDropDownBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selector_dropdown_border,
                null
            )
        )
        binding.speedUnitAv.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    selectedSpeedUnitIndex = position
                }
            }

        // Tapping the root layout hides the soft keyboard.
        binding.rootCl.setOnClickListener {
            Utils.hideKeyboard(this)
        }
    }

    /**
     * Returns the 8 bits of a byte, most significant first. For example, 5 gives "00000101".
     */
    fun bytesToBinaryString(byteChar: Byte): String {
        val stringBuilder = StringBuilder()
        for (i in 0..7) {
            // ushr and the infix and have equal precedence and run left to right. The mask
            // therefore moves from 128 down to 1 and tests one bit per step; a negative byte's
            // sign extension is masked off.
            val bit = 128 ushr i and byteChar.toInt()
            stringBuilder.append(if (bit == 0) '0' else '1')
        }
        return stringBuilder.toString()
    }

    override fun onConnectionStateChange(isSuccess: Boolean) {
        setConnectStateUi(isSuccess)
    }

    /**
     * Requests the error dialog as well as the footer update.
     */
    override fun setConnectStateUi(connectState: Boolean) {
        setConnectStateUi(connectState, true)
    }

    /**
     * Runs on the main thread because connection callbacks may arrive from elsewhere. The footer
     * icon and text always follow the state, while the dialog needs both the flag and the
     * first-popup latch.
     */
    private fun setConnectStateUi(connectState: Boolean, isShowErrorDialog: Boolean) {
        runOnUiThread {
            if (connectState) {
                binding.footer.footerCircle.setImageResource(
                    R.drawable.state_connect_circle
                )
                binding.footer.footerConnectionText.text =
                    getString(R.string.footer_connection_completion)
            } else {
                binding.footer.footerCircle.setImageResource(
                    R.drawable.state_disconnect_circle
                )
                binding.footer.footerConnectionText.text =
                    getString(R.string.footer_no_connection)

                if (isShowErrorDialog && isFirstPopUpOn) {
                    isFirstPopUpOn = false
                    setErrorOneButtonDialog(getString(R.string.dialog_connection_title))
                }
            }
        }
    }

    companion object {
        private const val LANG_INDEX_KR_M7 = 0
        private const val LANG_INDEX_EN_M7 = 0
        private const val LANG_INDEX_FR_M7 = 1
        private const val LANG_INDEX_JP_M7 = 0

        private const val LANG_INDEX_KR_CLON7000 = 0
        private const val LANG_INDEX_EN_CLON7000 = 1
        private const val LANG_INDEX_FR_CLON7000 = 2
        private const val LANG_INDEX_JP_CLON7000 = 3

        /**
         * Language codes as used in the config's lang field; getConfig and doApply translate
         * between these and dropdown positions.
         */
        private const val LANG_PARAMS_KR = 0
        private const val LANG_PARAMS_EN = 1
        private const val LANG_PARAMS_FR = 2
        private const val LANG_PARAMS_JP = 3
    }
}
