/*
 * Robolectric tests of the start flow. The splash screen shows its version label, finishes, and
 * starts either GuideActivity or MainActivity, depending on two AppPreference keys. The guide
 * pages forward and back with Next and Back until Done stores that the guide was seen and opens
 * MainActivity. Each test starts M7PingService and M7DataService through Host before it runs and
 * calls Host.stopAll after.
 */
package com.vallevan.mdq

import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.ui.view.activity.GuideActivity
import com.vallevan.mdq.ui.view.activity.MainActivity
import com.vallevan.mdq.ui.view.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = Host.start(M7PingService::class.java, M7DataService::class.java)

    @After
    fun tearDown() = Host.stopAll()

    /**
     * Builds a fresh SplashActivity on every call, so a test can change preferences between calls
     * and see the new choice. It checks the version label and that the splash is finishing after
     * Host.pump(1000), then returns the class name of the activity it started. The non-null
     * assertion fails the test when nothing was started.
     */
    private fun splashOpens(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("V1.0.8", splash.findViewById<TextView>(R.id.textView4).text.toString())
        Host.pump(1000)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun splashOpensTheGuideOnFirstRunAndHomeOnceConnectedAndGuided() {
        assertEquals(GuideActivity::class.java.name, splashOpens())

        // Turning PREF_KEY_SHOW_GUIDE off alone still opens the guide. Home opens only once
        // PREF_KEY_CONNECT_DEVICE_OVER_ONCE is true as well.
        AppPreference["PREF_KEY_SHOW_GUIDE"] = false
        assertEquals(GuideActivity::class.java.name, splashOpens())

        AppPreference["PREF_KEY_CONNECT_DEVICE_OVER_ONCE"] = true
        assertEquals(MainActivity::class.java.name, splashOpens())
    }

    @Test
    fun guidePagesThroughWithBackAndNextAndDoneOpensHome() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        Host.pump()
        val pager = guide.findViewById<ViewPager2>(R.id.view_pager)
        val next = guide.findViewById<Button>(R.id.button_next)
        val back = guide.findViewById<Button>(R.id.button_back)

        // From page 0, two Next clicks reach page 2 and Back returns to 1. Two more Next clicks
        // reach page 3, the last one, where the Next button reads Done.
        next.performClick(); Host.pump()
        next.performClick(); Host.pump()
        assertEquals(2, pager.currentItem)
        back.performClick(); Host.pump()
        assertEquals(1, pager.currentItem)
        next.performClick(); Host.pump()
        next.performClick(); Host.pump()
        assertEquals(3, pager.currentItem)
        assertEquals("Done", next.text.toString())

        next.performClick()
        // Reading with a default of true makes this check fail if Done never wrote the key.
        assertFalse(AppPreference["PREF_KEY_SHOW_GUIDE", true])
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }
}
