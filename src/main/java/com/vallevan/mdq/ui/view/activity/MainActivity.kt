/*
 * Main menu screen that sends taps on its tiles to the matching screens, but only after the
 * runtime permissions each tile needs are granted; otherwise it asks for them through
 * TedPermission. Connection changes arrive through onConnectionStateChange, which stores the flag
 * in connectionState and enables or disables the tiles; SettingActivity receives the flag as an
 * intent extra. A board check compares a version fetched with Retrofit against version numbers
 * stored in AppPreference and can show a notice popup. goWebpage then marks that version as seen.
 * Pressing back opens a confirmation dialog instead of closing the screen.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivityMainBinding
import com.vallevan.mdq.manager.M7Manager
import com.vallevan.mdq.retrofit.Retrofit2Helper
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.utils.getLocationPermissions
import com.vallevan.mdq.utils.getStoragePermissions
import com.vallevan.mdq.utils.hasDeniedPermissions
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.rx2.TedPermission
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.util.Locale

/**
 * Acts as its own click listener for the menu tiles and as the CustomDialogInterface for the exit
 * dialog.
 */
class MainActivity: BaseActivity(), View.OnClickListener, CustomDialogInterface {

    private lateinit var binding: ActivityMainBinding
    /**
     * Assigned only in the board version response, so reading it before a successful response
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var responseVersion: String
    /**
     * Dialogs are kept in fields so that release can cancel any that were created.
     */
    private var mCustomDialog: CustomTwoButtonDialog? = null
    private var mboardDialog : CustomTwoButtonDialog? = null
    private var mOneButtonDialog: CustomOneButtonDialog? = null
    /**
     * Starts as the Korean language code and is replaced by the first configured locale on API 24
     * and above; on older devices it stays Korean, so goWebpage opens the Korean page.
     */
    private var strLanguage =  Locale.KOREA.language

    /**
     * False until the first connection callback.
     */
    private var connectionState =false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setUp()
    }
    /**
     * Dialogs are cancelled before super.onDestroy so they are not left attached to a destroyed
     * window.
     */
    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    private fun setUp(){
        // Resets this flag to true every time the screen is created.
        AppPreference.set("PREF_KEY_STREAMING_SHOW_WARNING_POPUP",true)
        setUpUi()
        olderPermissionCheck()

        // Configuration.locales exists only from API 24, so older devices keep the default
        // language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            strLanguage = resources.configuration.locales.get(0).language
        }
    }

    private fun setUpUi(){
        binding.liveVideoCl.setOnClickListener(this)
        binding.blackboxVideoCl.setOnClickListener(this)
        binding.saveVideoWatchingCl.setOnClickListener(this)
        binding.seeSettingsCl.setOnClickListener(this)
        binding.imageView14.setOnClickListener(this)
        binding.boardButton.setOnClickListener(this)
        binding.streamButton.setOnClickListener(this)
        // The board button starts hidden, and the screen starts in the disconnected state until a
        // connection callback arrives.
        binding.boardButton.visibility = View.GONE

        setConnectStateUi(false)
    }

    /**
     * Asks for storage and location permissions together at startup without acting on the result.
     * Each tile checks its permissions again when tapped, and request errors are only printed.
     */
    private fun olderPermissionCheck(){
        (getStoragePermissions() + getLocationPermissions()).toTypedArray().also { permissions->
            TedPermission.create()
                .setPermissions(*permissions)
                .request()
                .subscribe({

                }) { throwable -> throwable.printStackTrace() }
        }
    }

    private fun release(){
        mCustomDialog?.cancel()
        mboardDialog?.cancel()
        mOneButtonDialog?.cancel()
        setUpStopService()
    }

    /**
     * Shared by every tile's permission request. A grant only shows a toast, so the user must tap
     * the tile again to open it. Any denial finishes this activity.
     */
    private val permissionlistener: PermissionListener = object : PermissionListener {
        override fun onPermissionGranted() {
            Toast.makeText(this@MainActivity, "Permission Granted", Toast.LENGTH_SHORT).show()
        }

        override fun onPermissionDenied(deniedPermissions: List<String>) {
            finish()
        }
    }

    /**
     * Live video needs location permissions, saved videos need storage, and blackbox needs both.
     * If any needed permission is denied, they are requested instead of starting the screen. Views
     * with no matching branch, such as imageView14 and streamButton, do nothing when clicked.
     */
    override fun onClick(view: View) {
        when(view.id){
            R.id.live_video_cl -> {
                (getLocationPermissions()).toTypedArray().also { permissions ->
                    when(hasDeniedPermissions(*permissions)) {
                        true -> {
                            TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setDeniedMessage(getString(R.string.location_permission))
                                .setPermissions(*permissions)
                                .setGotoSettingButtonText(getString(R.string.ok_text))
                                .request()
                                .subscribe()
                        }
                        false -> {
                            startActivity(Intent(this,LiveVideoActivity::class.java))
                        }
                    }
                }
            }
            R.id.save_video_watching_cl -> {
                (getStoragePermissions()).toTypedArray().also { permissions ->
                    when(hasDeniedPermissions(*permissions)) {
                        true -> {
                            TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setDeniedMessage(getString(R.string.storage_permission))
                                .setPermissions(*permissions)
                                .setGotoSettingButtonText(getString(R.string.ok_text))
                                .request()
                                .subscribe()
                        }
                        false -> {
                            startActivity(Intent(this,SaveVideoListActivity::class.java))
                        }
                    }
                }

            }
            R.id.blackbox_video_cl -> {
                (getStoragePermissions() + getLocationPermissions()).toTypedArray().also { permissions ->
                    when(hasDeniedPermissions(*permissions)) {
                        true -> {
                            TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setDeniedMessage(getString(R.string.location_and_storage_permission))
                                .setPermissions(*permissions)
                                .setGotoSettingButtonText(getString(R.string.ok_text))
                                .request()
                                .subscribe()
                        }
                        false -> {
                            startActivity(Intent(this,BlackboxVideoListActivity::class.java))
                        }
                    }
                }
            }
            R.id.see_settings_cl -> {
                val intent = Intent(this, SettingActivity::class.java)
                // Passes the last known connection state to the settings screen.
                intent.putExtra("EXTRA_KEY_FIRST_CONNECT_STATE",connectionState)
                startActivity(intent)
            }
            R.id.board_button -> {  goWebpage(strLanguage) }

        }
    }

    /**
     * OK opens the notice page and then dismisses the dialog. Cancel only dismisses it.
     * setCancelable(false) makes the user pick a button.
     */
    fun showBoardPopUp(strLanguage: String){
        mboardDialog = CustomTwoButtonDialog(this,object :CustomDialogInterface{
            override fun onClickOkBtn() {
                goWebpage(strLanguage)
                mboardDialog?.dismiss()
            }
            override fun onClickCancelBtn() {
                mboardDialog?.dismiss()
            }
        })
        mboardDialog?.create()
        mboardDialog?.setTitle(getString(R.string.dialog_new_announcement))
        mboardDialog?.setCancelBtn(getString(R.string.cancel))
        mboardDialog?.setOkBtn(getString(R.string.ok_text))
        mboardDialog?.setCancelable(false)
        // mboardDialog was assigned at the start of this method. showDialog sizes the dialog to
        // 80% of the screen width.
        showDialog(mboardDialog!!,0.8)
    }

    /**
     * Fetches the board version asynchronously. Retrofit delivers the callbacks on the Android
     * main thread, so the dialog and view updates here run on the UI thread.
     */
    private fun requestWebPageVersion(){
        val call = Retrofit2Helper.apiService.getBoardVersion()
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    val body = response.body()

                    Timber.d("body >>>> $body")
                    responseVersion = body.toString()

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        strLanguage = resources.configuration.locales.get(0).language
                    }

                    // Holds the last version that triggered the popup, stored as a string and
                    // defaulting to "0".
                    val currentSavedVer = AppPreference.get("PREF_KEY_CURRENT_SAVED_BORAD_VERSION", "0")

                    // A newer server version clears the seen flag so the popup can appear again.
                    // For example, saved "3" and response "4" set the flag to false.
                    if(responseVersion.toInt() > currentSavedVer.toInt()){
                        AppPreference.set("PREF_KEY_IS_VERSION_CHECK", false)
                    }

                    val deviceVersion = AppPreference.get("PREF_KEY_DEVICE_VERSION", "0")
                    val checkVersion = AppPreference.get("PREF_KEY_IS_VERSION_CHECK", false)

                    if (responseVersion != "" && deviceVersion != "") {
                        if (!checkVersion) {
                            /** if board web page version is bigger than device version popup shows */
                            if(((deviceVersion.toInt() < responseVersion.toInt()) || (deviceVersion.toInt()-responseVersion.toInt() > 10))){
                                showBoardPopUp(strLanguage)
                                // Records the shown version so the check at the top of the
                                // response blocks repeats until the server version increases. The
                                // badge circle marks an unread notice.
                                AppPreference.set("PREF_KEY_CURRENT_SAVED_BORAD_VERSION",responseVersion)
                                binding.boardCircle.visibility= View.VISIBLE
                            }
                        }
                    }
                }
            }
            // A network failure is only logged, so the popup and badge stay as they were.
            override fun onFailure(call: Call<String>, t: Throwable) {
                Timber.d("onFailure >>>>> ${t.message}")
            }
        })
    }

    fun goWebpage(strLanguage: String) {
        // Matches language codes, "ko" for Korean and "ja" for Japanese, and falls back to English
        // for any other language.
        val url = if(Locale.KOREA.language == strLanguage){
            "https://vendor.example/md_q/notice_ko.html"
        } else if(Locale.JAPAN.language == strLanguage){
            "https://vendor.example/md_q/notice_jp.html"
        } else {
            "https://vendor.example/md_q/notice_en.html"
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
        // Marks the notice as seen and hides the badge. INVISIBLE keeps its layout space.
        AppPreference.set("PREF_KEY_IS_VERSION_CHECK", true)
        binding.boardCircle.visibility = View.INVISIBLE
    }

    /**
     * Does not call super, so back never closes the screen directly. The activity is the dialog's
     * listener, so the button taps arrive in onClickOkBtn and onClickCancelBtn below.
     */
    override fun onBackPressed() {
        mCustomDialog = CustomTwoButtonDialog(this,this)
        mCustomDialog?.create()
        mCustomDialog?.setTitle(getString(R.string.exit_title))
        mCustomDialog?.setCancelBtn(getString(R.string.cancel))
        mCustomDialog?.setOkBtn(getString(R.string.exit))
        mCustomDialog?.setCancelable(false)
        showDialog(mCustomDialog!!,0.8)
    }

    /**
     * Confirming exit dismisses the dialog, calls M7Manager.disconnect with this activity and
     * true, and then finishes.
     */
    override fun onClickOkBtn() {
        mCustomDialog?.dismiss()
        M7Manager.disconnect(this,true,this)
        finish()
    }

    override fun onClickCancelBtn() {
        mCustomDialog?.dismiss()
    }

    /**
     * The dialog is shown first and then widened to a fraction of the display width. For example,
     * a 1080 px display with ratio 0.8 gives 864 px.
     */
    fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        dialog.show()
        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val size = Point()
        display.getSize(size)

        val params: WindowManager.LayoutParams? = dialog.window?.attributes
        params?.width = (size.x * ratio).toInt()

        dialog.getWindow()?.setAttributes(params as WindowManager.LayoutParams)
    }

    /**
     * Same sizing as showOneButtonDialog, for two-button dialogs.
     */
    fun showDialog(dialog: CustomTwoButtonDialog, ratio: Double) {
        dialog.show()
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        val size = Point()
        display.getSize(size)

        val params: WindowManager.LayoutParams? = dialog.window?.attributes
        params?.width = (size.x * ratio).toInt()

        dialog.getWindow()?.setAttributes(params as WindowManager.LayoutParams)
    }


    /**
     * Stores the state for the settings extra and refreshes the tiles and footer.
     */
    override fun onConnectionStateChange(isConnected: Boolean) {
        connectionState = isConnected
        setConnectStateUi(isConnected)
    }

    override fun setConnectStateUi(isConnected: Boolean) {
        // Posted to the UI thread because this may be called off the main thread. Disconnected
        // means the live and blackbox tiles are disabled and their labels use a semi-transparent
        // white.
        runOnUiThread {
            binding.liveVideoCl.isEnabled= isConnected
            binding.blackboxVideoCl.isEnabled= isConnected
            binding.liveViewText.setTextColor(if(isConnected) Color.parseColor("#FFFFFF") else Color.parseColor("#61FFFFFF"))
            binding.videoViewText.setTextColor(if(isConnected) Color.parseColor("#FFFFFF") else Color.parseColor("#61FFFFFF"))
            binding.footer.footerCircle.setImageResource(if(isConnected) R.drawable.state_connect_circle else R.drawable.state_disconnect_circle)
            binding.footer.footerConnectionText.text = (if(isConnected) getString(R.string.footer_connection_completion) else getString(R.string.footer_no_connection))
        }
    }


}
