/*
 * Feeds a ViewPager2 with five blackbox video list pages in a fixed order: driving, driving event,
 * parking, parking event and manual. The page index is the index into fragmentList.
 * FragmentStateAdapter sizes the pager with getItemCount and calls createFragment whenever it
 * needs a page.
 */
package com.vallevan.mdq.ui.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.vallevan.mdq.ui.view.fragment.BlackboxVideoListDrivingEventFragment
import com.vallevan.mdq.ui.view.fragment.BlackboxVideoListDrivingFragment
import com.vallevan.mdq.ui.view.fragment.BlackboxVideoListManualFragment
import com.vallevan.mdq.ui.view.fragment.BlackboxVideoListParkingEventFragment
import com.vallevan.mdq.ui.view.fragment.BlackboxVideoListParkingFragment

class BlackBoxVideoViewPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * One constructor per position, so createFragment returns a new instance each time the pager
     * asks for a position.
     */
    private val fragmentList = listOf<() -> Fragment>(
        ::BlackboxVideoListDrivingFragment,
        ::BlackboxVideoListDrivingEventFragment,
        ::BlackboxVideoListParkingFragment,
        ::BlackboxVideoListParkingEventFragment,
        ::BlackboxVideoListManualFragment
    )

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // An index outside 0..4 throws IndexOutOfBoundsException.
        return fragmentList[position]()
    }
}
