/*
 * Feeds four guide pages to a ViewPager2, creating the fragment instances once in a list when the
 * adapter is built and returning that same instance for its position.
 */
package com.vallevan.mdq.ui.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.vallevan.mdq.ui.view.fragment.GuidePage1Fragment
import com.vallevan.mdq.ui.view.fragment.GuidePage2Fragment
import com.vallevan.mdq.ui.view.fragment.GuidePage3Fragment
import com.vallevan.mdq.ui.view.fragment.GuidePage4Fragment

class GuideViewPagerAdapter constructor(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val fragmentList = mutableListOf<Fragment>(
            GuidePage1Fragment(), GuidePage2Fragment(), GuidePage3Fragment(), GuidePage4Fragment())

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Lets a caller detect the final page, which is index 3 with four pages.
     */
    fun isLastIndex(index: Int): Boolean {
        return index == fragmentList.lastIndex
    }
}
