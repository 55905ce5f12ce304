/*
 * Supplies the five saved-video list pages to a ViewPager2 in the order driving, driving event,
 * parking, parking event and manual, so each page index selects the fragment at that list
 * position.
 */
package com.vallevan.mdq.ui.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.vallevan.mdq.ui.view.fragment.SaveVideoListDrivingEventFragment
import com.vallevan.mdq.ui.view.fragment.SaveVideoListDrivingFragment
import com.vallevan.mdq.ui.view.fragment.SaveVideoListManualFragment
import com.vallevan.mdq.ui.view.fragment.SaveVideoListParkingEventFragment
import com.vallevan.mdq.ui.view.fragment.SaveVideoListParkingFragment

class SaveVideoViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * All five fragments are built once, together with the adapter, and createFragment returns the
     * same instance for a position instead of a new one.
     */
    private val fragmentList = listOf<Fragment>(
        SaveVideoListDrivingFragment(),
        SaveVideoListDrivingEventFragment(),
        SaveVideoListParkingFragment(),
        SaveVideoListParkingEventFragment(),
        SaveVideoListManualFragment(),

        )
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

}
