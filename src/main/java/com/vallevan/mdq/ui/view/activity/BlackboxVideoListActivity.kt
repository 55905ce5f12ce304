/*
 * Shows blackbox video lists in a five-tab ViewPager2, with each tab's icon and label set by
 * TabLayoutMediator, and confirms before leaving while a download is running. setIsDownloading
 * sets the flag that onBackPressed checks; the arrow button goes through the same onBackPressed,
 * so both ways out get the confirmation dialog. Connection changes come in through
 * onConnectionStateChange, which updates the footer on the UI thread. On the first disconnect
 * only, it also shows a one-button error dialog whose OK finishes the activity. Both dialog
 * helpers resize their dialog to a fraction of the display width after showing it.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivityBlackboxVideoListBinding
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.adapter.BlackBoxVideoViewPagerAdapter
import com.vallevan.mdq.ui.view.dialog.CustomDialogInterface
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BlackboxVideoListActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityBlackboxVideoListBinding

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    /**
     * mCustomDialogOn stops repeated back presses from stacking confirmation dialogs; either
     * dialog button sets it back to false.
     */
    var mCustomDialog: CustomTwoButtonDialog? = null
    var mCustomDialogOn = false
    var mOneButtonDialog: CustomOneButtonDialog? = null
    /**
     * Set through setIsDownloading; while it is true, back navigation needs confirmation instead
     * of calling super.onBackPressed.
     */
    var isDownloading = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blackbox_video_list)
        val arrowBtn = findViewById<ImageButton>(R.id.arrow_btn)
        arrowBtn.setOnClickListener(this)

        viewPager = findViewById(R.id.blackbox_video_vp)
        tabLayout = findViewById(R.id.blackbox_video_tl)
        viewPager.adapter = BlackBoxVideoViewPagerAdapter(this)
        // The mediator labels positions 0 to 4. With a limit of 4, every other page of those five
        // stays in range from any selected tab, so switching tabs does not release pages.
        viewPager.offscreenPageLimit = 4
        // The configuration callback runs once per tab; a position above 4 matches no branch and
        // gets no icon or text.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.setIcon(R.drawable.ico_driving)
                    tab.text = getString(R.string.tab_driving)
                }

                1 -> {
                    tab.setIcon(R.drawable.ico_driving_event)
                    tab.text = getString(R.string.driving_event)
                }

                2 -> {
                    tab.setIcon(R.drawable.ico_parking)
                    tab.text = getString(R.string.parking)
                }

                3 -> {
                    tab.setIcon(R.drawable.ico_parking_event)
                    tab.text = getString(R.string.parking_event)
                }

                4 -> {
                    tab.setIcon(R.drawable.ico_menual)
                    tab.text = getString(R.string.mmanual)
                }
            }
        }.attach()

        AppPreference.set("PREF_KEY_ORIENTATION", false)
    }

    override fun onStart() {
        // Stored before super.onStart, so the value is already saved when the base class's onStart
        // runs.
        AppPreference.set("PREF_KEY_PING_TIME", 15000)
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the error dialog, if one was created, so it does not stay attached after the
        // activity is destroyed.
        mOneButtonDialog?.cancel()

    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.arrow_btn) {
            // Going through onBackPressed gives the arrow button the same download check as the
            // system back key.
            onBackPressed()
        }
    }



    override fun onBackPressed() {
        if (isDownloading) {

            // The dialog is built only when none is showing, so a second back press during the
            // prompt does nothing.
            if (mCustomDialogOn.not()) {
                mCustomDialogOn = true
                mCustomDialog = CustomTwoButtonDialog(this, object : CustomDialogInterface {
                    // Confirming dismisses the dialog, sets ClonFileManager.sinkClosing to true
                    // and finishes directly, without calling super.onBackPressed.
                    override fun onClickOkBtn() {
                        mCustomDialog?.dismiss()
                        ClonFileManager.sinkClosing = true
                        mCustomDialogOn = false
                        finish()
                    }

                    override fun onClickCancelBtn() {
                        mCustomDialogOn = false
                        mCustomDialog?.dismiss()
                    }
                })
                mCustomDialog?.create()
                mCustomDialog?.setTitle(getString(R.string.download_already_stop))
                mCustomDialog?.setCancelBtn(getString(R.string.cancel))
                mCustomDialog?.setOkBtn(getString(R.string.ok_text))
                // The dialog can't be dismissed by tapping outside or pressing back, so it closes
                // only through its two buttons.
                mCustomDialog?.setCancelable(false)
                // A ratio of 0.8 on a 1080-pixel-wide display gives a dialog width of 864 pixels.
                showDialog(mCustomDialog!!, 0.8)
            }

        } else {
            super.onBackPressed()
        }
    }

    private fun setErrorOneButtonDialog(errorMessage: String) {
        // Returns early while the activity is finishing, so no dialog is built for a closing
        // screen.
        if (isFinishing) {
            return
        }
        // Only OK does something, which is finishing the activity; the cancel callback is left
        // empty.
        mOneButtonDialog = CustomOneButtonDialog(this, object : CustomDialogInterface {
            override fun onClickOkBtn() {
                finish()
            }

            override fun onClickCancelBtn() {

            }
        })

        mOneButtonDialog?.create()
        mOneButtonDialog?.setTitle(errorMessage)
        mOneButtonDialog?.setOkBtn(getString(R.string.ok_text))
        mOneButtonDialog?.setCancelable(false)
        showOneButtonDialog(mOneButtonDialog!!, 0.8)
    }

    /**
     * The width is applied after show(), reading the display size from the WindowManager and
     * scaling its x value by ratio.
     */
    private fun showOneButtonDialog(dialog: CustomOneButtonDialog, ratio: Double) {
        if (isFinishing) {
            return
        }
        dialog.show()
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        var params = dialog.window?.attributes
        params?.width = (width * ratio).toInt()
        dialog.window?.attributes = params as WindowManager.LayoutParams
    }

    fun setIsDownloading(isDownloading: Boolean) {
        this.isDownloading = isDownloading
    }


    /**
     * This is the same sizing as showOneButtonDialog, but without the isFinishing check.
     */
    fun showDialog(dialog: CustomTwoButtonDialog, ratio: Double) {
        dialog.show()
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        var params = dialog.window?.attributes
        params?.width = (width * ratio).toInt()
        dialog.window?.attributes = params as WindowManager.LayoutParams
    }

    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    /**
     * This flag limits the disconnect popup to one per activity instance; later disconnects only
     * update the footer.
     */
    private var isFirstPopUpOn = true

    override fun setConnectStateUi(isConnected: Boolean) {
        // Runs the view updates on the main thread, whichever thread delivers the state change.
        runOnUiThread {
            if (isConnected) {
                binding.footer.footerCircle.setImageResource(R.drawable.state_connect_circle)
                binding.footer.footerConnectionText.text =
                    getString(R.string.footer_connection_completion)
            } else {
                binding.footer.footerCircle.setImageResource(R.drawable.state_disconnect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_no_connection)
                if (isFirstPopUpOn) {
                    isFirstPopUpOn = false
                    val message = getString(R.string.dialog_connection_title)
                    setErrorOneButtonDialog(message)
                }
            }
        }
    }
}
