/*
 * Robolectric test of SettingActivity with the ping and data services running. Each row of the
 * menu must start its own settings screen while connected. The same rows must be disabled when the
 * screen is built with the connect-state extra set to false.
 */
package com.vallevan.mdq

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.ui.view.activity.MemoryActivity
import com.vallevan.mdq.ui.view.activity.RecordingActivity
import com.vallevan.mdq.ui.view.activity.SensitivityActivity
import com.vallevan.mdq.ui.view.activity.SettingActivity
import com.vallevan.mdq.ui.view.activity.SoundActivity
import com.vallevan.mdq.ui.view.activity.SystemActivity
import com.vallevan.mdq.ui.view.activity.TimeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingMenuTest {
    @Before
    fun setUp() = Host.start(M7PingService::class.java, M7DataService::class.java)

    @After
    fun tearDown() = Host.stopAll()

    /**
     * Clicks the row and returns the class name of the activity it started, or null if it started
     * none.
     */
    private fun opened(from: android.app.Activity, view: Int): String? {
        from.findViewById<View>(view).performClick()
        return shadowOf(from).nextStartedActivity?.component?.className
    }

    @Test
    fun settingsMenuOpensEachSettingsScreenAndGreysRowsWhileDisconnected() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)
            .putExtra("EXTRA_KEY_FIRST_CONNECT_STATE", true)
        val menu = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        Host.pump()
        // The menu shows the app version string exactly as written here.
        assertEquals("V1.0.8", menu.findViewById<TextView>(R.id.version_tv).text.toString())
        mapOf(R.id.recording_cl to RecordingActivity::class.java, R.id.sensitivity_cl to SensitivityActivity::class.java,
            R.id.sound_cl to SoundActivity::class.java, R.id.time_cl to TimeActivity::class.java,
            R.id.memory_cl to MemoryActivity::class.java, R.id.system_cl to SystemActivity::class.java
        ).forEach { (row, screen) -> assertEquals(screen.name, opened(menu, row)) }

        // putExtra changes and returns the same intent, so this builds a second menu with the flag
        // false; the first menu was already created.
        val offline = Robolectric.buildActivity(SettingActivity::class.java,
            intent.putExtra("EXTRA_KEY_FIRST_CONNECT_STATE", false)).setup().get()
        Host.pump()
        // Every settings row must be disabled while disconnected.
        listOf(R.id.recording_cl, R.id.sensitivity_cl, R.id.sound_cl, R.id.time_cl, R.id.memory_cl, R.id.system_cl)
            .forEach { assertFalse(offline.findViewById<View>(it).isEnabled) }
    }
}
