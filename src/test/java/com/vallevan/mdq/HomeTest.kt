/*
 * Checks the home screen's four entries and its exit prompt against a camera that first stays
 * silent and then answers. setUp starts the camera and the ping and data services, and grants
 * location and storage permissions before any screen is built. tearDown destroys the services and
 * stops the camera, so each test starts unconnected.
 */
package com.vallevan.mdq

import android.Manifest
import android.view.View
import android.widget.TextView
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.ui.view.activity.BlackboxVideoListActivity
import com.vallevan.mdq.ui.view.activity.LiveVideoActivity
import com.vallevan.mdq.ui.view.activity.MainActivity
import com.vallevan.mdq.ui.view.activity.SaveVideoListActivity
import com.vallevan.mdq.ui.view.activity.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInCamera
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val camera = StandInCamera(Files.createTempDirectory("videos").toFile())

    @Before
    fun setUp() {
        camera.start()
        Host.start(M7PingService::class.java, M7DataService::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        Host.stopAll()
        camera.stop()
    }

    /**
     * Clicks a view and returns the class name of the activity that the click started, or null if
     * none was started. Each call takes one intent off the shadow's started queue, so earlier
     * starts do not leak into the next check.
     */
    private fun opened(from: android.app.Activity, view: Int): String? {
        from.findViewById<View>(view).performClick()
        return shadowOf(from).nextStartedActivity?.component?.className
    }

    @Test
    fun homeEnablesCameraEntriesOnlyWhenConnectedOpensEachEntryAndAsksBeforeExit() {
        camera.setAnswering(false)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One pump runs the services' start work while the camera is silent, so the entries are
        // checked in the unconnected state.
        Host.pump()
        assertFalse(home.findViewById<View>(R.id.live_video_cl).isEnabled)
        assertFalse(home.findViewById<View>(R.id.blackbox_video_cl).isEnabled)

        // Once the camera answers again the ping loop connects, and that enables the entries.
        camera.setAnswering(true)
        Host.waitFor("connected") {
            home.findViewById<TextView>(R.id.footer_connection_text).text.toString() == "Connected"
        }
        assertTrue(home.findViewById<View>(R.id.live_video_cl).isEnabled)
        assertEquals(LiveVideoActivity::class.java.name, opened(home, R.id.live_video_cl))
        assertEquals(BlackboxVideoListActivity::class.java.name, opened(home, R.id.blackbox_video_cl))
        assertEquals(SaveVideoListActivity::class.java.name, opened(home, R.id.save_video_watching_cl))
        assertEquals(SettingActivity::class.java.name, opened(home, R.id.see_settings_cl))

        // Back does not finish at once: it shows a confirm dialog, and that dialog's OK button
        // finishes the activity.
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Do you want to exit the app?", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        dialog.findViewById<View>(R.id.ok_button).performClick()
        assertTrue(home.isFinishing)
    }
}
