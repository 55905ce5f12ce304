/*
 * Shows saved videos in a five-tab pager and, when a playback screen started from here returns,
 * may ask for an in-app review about once a day. onCreate inflates the layout through data
 * binding, wires the back button, sets the pager adapter and then attaches the tab titles and
 * icons. Playback must go through startVideoPlayActivity, whose launcher sends every returned
 * result to handlePlayVideoResult. The time of the last review is kept in AppPreference as a
 * DateTime string. Connection changes from the base class update the footer.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivitySaveVideoListBinding
import com.vallevan.mdq.ui.view.activity.base.BaseActivity
import com.vallevan.mdq.ui.view.adapter.SaveVideoViewPagerAdapter
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.utils.showInAppReview
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.joda.time.DateTime
import timber.log.Timber

class SaveVideoListActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySaveVideoListBinding

    private var mOneButtonDialog: CustomOneButtonDialog? = null
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. Any result, OK or cancelled, leads to the review check.
     */
    private val playVideoResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePlayVideoResult(result)
    }

    private fun handlePlayVideoResult(result: ActivityResult) {
        // result 결과에 관계없이 InAppReview 호출
        // 마지막 호출 후 1일이 지난 경우에만 호출
        var inAppReviewInMoreThan24h = false
        // The empty default means no review has been recorded yet, which takes the else branch and
        // allows a review.
        val lastShowInAppReviewTime = AppPreference.get("PREF_KEY_CALL_REVIEW_DATETIME", "")
        val now = DateTime.now()
        if (lastShowInAppReviewTime.isNotEmpty()) {
            // Parses the string written by now.toString() in the success callback. Example: stored
            // Monday 10:00, so plusDays(1) is Tuesday 10:00. A return on Tuesday at 09:59 skips
            // the review, and one at 10:01 launches it.
            val lastCallReviewDateTime = DateTime.parse(lastShowInAppReviewTime)
            if (lastCallReviewDateTime.plusDays(1).isBefore(now)) {
                inAppReviewInMoreThan24h = true
            }
        } else {
            inAppReviewInMoreThan24h = true
        }
        Timber.d("inAppReview Trigger :: \nLast Review Time : $lastShowInAppReviewTime\nnow : $now\nlaunch : $inAppReviewInMoreThan24h")
        // The timestamp is saved only in the success callback, so a failed attempt leaves the old
        // value and the next return tries again.
        if (inAppReviewInMoreThan24h) {
            showInAppReview(
                success = {
                    Timber.d("InAppReview returned.")
                    AppPreference.set("PREF_KEY_CALL_REVIEW_DATETIME", now.toString())
                },
                failed = { e ->
                    Timber.d("InAppReview exception : $e")
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save_video_list)

        val backBtn = findViewById<ImageButton>(R.id.arrow_btn)
        backBtn.setOnClickListener(this)

        viewPager = findViewById(R.id.save_vide_list_vp)
        tabLayout = findViewById(R.id.save_vide_tl)

        // The adapter is set before initTabLayout because TabLayoutMediator reads the page count
        // from it when attached.
        viewPager.adapter = SaveVideoViewPagerAdapter(this)
        initTabLayout()
        binding.arrowBtn.setOnClickListener(this)
    }

    private fun initTabLayout() {
        // Positions 0 to 4 each get an icon and a title. Any other position gets a tab with
        // neither.
        TabLayoutMediator(tabLayout, viewPager){tab, position ->
            when(position) {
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
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.arrow_btn -> finish()
        }
    }

    override fun onStart() {
        // The value is written before super.onStart() runs.
        AppPreference.set("PREF_KEY_PING_TIME", 5000)

        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The safe call skips the cancel when no dialog was assigned.
        mOneButtonDialog?.cancel()
    }

    override fun onConnectionStateChange(isConnected: Boolean) {
        setConnectStateUi(isConnected)
    }

    override fun setConnectStateUi(isConnected: Boolean) {
        // runOnUiThread runs the block at once on the main thread, or posts it there from other
        // threads, so footer views are only touched on the UI thread.
        runOnUiThread {
            if(isConnected) {
                binding.footer.footerCircle.setImageResource(R.drawable.state_connect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_connection_completion)
            }
            else {
                binding.footer.footerCircle.setImageResource(R.drawable.state_disconnect_circle)
                binding.footer.footerConnectionText.text = getString(R.string.footer_no_connection)
            }
        }
    }

    /**
     * Callers start playback here so that its result reaches handlePlayVideoResult.
     */
    fun startVideoPlayActivity(intent: Intent) {
        playVideoResult.launch(intent)
    }

}
