/*
 * Walks the user through guide pages in a ViewPager2 with a page indicator and back and next
 * buttons. onCreate inflates the binding, then setUp passes through to setUpViewPager, which
 * attaches the page callback, the adapter and the indicator. Each page selection rewires both
 * buttons for that position. On the last page, Next turns into Done, which stores
 * PREF_KEY_SHOW_GUIDE as false, opens MainActivity and finishes.
 */
package com.vallevan.mdq.ui.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.vallevan.mdq.R
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.databinding.ActivityGuideBinding
import com.vallevan.mdq.ui.view.adapter.GuideViewPagerAdapter

class GuideActivity : AppCompatActivity() {
    lateinit var binding: ActivityGuideBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide)

        setUp()
    }

    private fun setUp() {
        setUpBind()

    }

    private fun setUpBind() {
        setUpViewPager()
    }

    private fun setUpViewPager() {
        val vp = binding.viewPager

        // Unregistering first keeps the same callback from being registered twice if
        // setUpViewPager runs again.
        vp.unregisterOnPageChangeCallback(pageChangeListener)
        vp.registerOnPageChangeCallback(pageChangeListener)

        vp.adapter = GuideViewPagerAdapter(this@GuideActivity)

        val indicator = binding.indicator
        indicator.setViewPager2(binding.viewPager)
    }

    /**
     * Created lazily on first access; one shared instance lets the unregister and register calls
     * refer to the same callback.
     */
    private val pageChangeListener by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // back button
                binding.buttonBack.apply {
                    // The back button is hidden on the first page, because there is no earlier
                    // page to go to.
                    visibility = if (position == 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // Listeners are replaced on every selection, so each click uses the position
                    // captured when that page was selected.
                    setOnClickListener {
                        if (position > 0)
                            binding.viewPager.setCurrentItem(position - 1)
                    }
                }

                // next button
                binding.buttonNext.apply {
                    // This casts the adapter to GuideViewPagerAdapter, so it relies on
                    // setUpViewPager having set that adapter first.
                    val isLast =
                        (binding.viewPager.adapter as GuideViewPagerAdapter).isLastIndex(position)
                    setText(
                        this@GuideActivity.getString(if (isLast) R.string.done else R.string.next)
                    )
                    setOnClickListener {
                        if (isLast) {
                            AppPreference.set("PREF_KEY_SHOW_GUIDE", false)
                            startActivity(Intent(this@GuideActivity, MainActivity::class.java))
                            finish()
                        } else {
                            binding.viewPager.setCurrentItem(position + 1)
                        }
                    }
                }
            }
        }
    }
}
