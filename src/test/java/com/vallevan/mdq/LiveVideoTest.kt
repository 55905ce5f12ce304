/*
 * Checks the live view screen: choosing a camera from the drop-down, failed and refused stream
 * stops, the zoom and picture controls, the lost-connection popup, and the ping service's loop.
 * openLive goes through home as a user would, waits for the connection, and then builds live view
 * from the intent home started, so every test begins with camera 0 playing. Every screen built is
 * kept in screens, so tearDown can close them newest first before the services and the camera
 * stop.
 */
package com.vallevan.mdq

import android.Manifest
import android.content.pm.ActivityInfo
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.service.PingService
import com.vallevan.mdq.ui.view.activity.LiveVideoActivity
import com.vallevan.mdq.ui.view.activity.MainActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import standin.StandInCamera
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {
    private val videos = Files.createTempDirectory("videos").toFile()
    private val camera = StandInCamera(videos)
    /**
     * The screens are held in the order they were built, and tearDown walks them in reverse.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // The file is created before the camera starts, so the camera's listing already includes
        // it.
        File(videos, "R_2021_11_02_10_34_18_T_N.avi").createNewFile() // three cameras fitted
        camera.start()
        // PingService is bound as well, besides the two services the other tests use.
        Host.start(M7PingService::class.java, M7DataService::class.java, PingService::class.java)
    }

    @After
    fun tearDown() {
        // closes the screens as the user does: the camera manager keeps live view as a listener,
        // and one left unfinished would show its popup in the next test
        screens.reversed().forEach { it.get().finish(); it.pause().stop().destroy() }
        Host.stopAll()
        camera.stop()
    }

    /** Home connects, then its live entry opens live view, which plays camera 0. */
    private fun openLive(): LiveVideoActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        Host.waitFor("connected") { home.findViewById<TextView>(R.id.footer_connection_text).text == "Connected" }
        home.findViewById<View>(R.id.live_video_cl).performClick()
        // Home may have started other activities first, so started intents are drained until the
        // live view one is found; first throws if none is found.
        val intent = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == LiveVideoActivity::class.java.name }
        val live = Robolectric.buildActivity(LiveVideoActivity::class.java, intent).setup().also { screens += it }.get()
        Host.waitFor("camera 0 playing") { live.isPlaying() }
        return live
    }

    @Test
    fun playsCameraZeroThenTheCameraPickedInTheDropDown() {
        val live = openLive()
        val cams = live.findViewById<AutoCompleteTextView>(R.id.live_video_ac)
        // Waits until all three camera entries are in the list before it is opened.
        Host.waitFor("camera list") { cams.adapter?.count == 3 }
        cams.showDropDown()
        // The pump lets the popup show before its list is read.
        Host.pump()
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        list.performItemClick(list.getChildAt(1), 1, 1)
        Host.waitFor("camera 1 played") {
            // Camera 1 counts as played once a /ch0 request follows its preview request, because
            // the stream path stays /ch0 whichever camera is chosen.
            live.isPlaying() && camera.requests().dropWhile { it != "/action/preview?ch=1" }.contains("/ch0")
        }
        // Pings and cam_state polls can come at any moment, so they are dropped before the order
        // is compared.
        val r = camera.requests().filter { !it.endsWith("/ping") && it != "/action/cam_state" }
        // Each switch is a stop, then a preview for the channel, then the stream; anything before
        // the first vod_stop is ignored.
        assertEquals(listOf("/action/vod_stop", "/action/preview?ch=0", "/ch0",
            "/action/vod_stop", "/action/preview?ch=1", "/ch0"), r.dropWhile { !it.endsWith("vod_stop") })
        assertEquals("Rear", cams.text.toString())
    }

    @Test
    fun aStopThatFailsLetsTheCameraBeTappedAgainAndARefusedOneShowsTheError() {
        val live = openLive()
        val cams = live.findViewById<AutoCompleteTextView>(R.id.live_video_ac)
        Host.waitFor("camera list") { cams.adapter?.count == 3 }
        fun pick(i: Int) {
            cams.showDropDown()
            Host.pump()
            val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
            list.performItemClick(list.getChildAt(i), i, i.toLong())
        }
        // With the camera silent, the stop before the switch fails.
        camera.setAnswering(false)
        pick(1)
        // The window stays untouchable during a switch, so the flag clearing shows the failed stop
        // gave control back.
        Host.waitFor("stop failed") { (live.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 }
        camera.setAnswering(true)
        pick(1)
        Host.waitFor("camera 1 played") { live.isPlaying() && camera.requests().contains("/action/preview?ch=1") }

        // A refused vod_stop, unlike an unanswered one, ends in the connect-fail dialog.
        camera.setRefusing("vod_stop", true)
        pick(2)
        Host.waitFor("error") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_title)?.text?.toString() == live.getString(R.string.streaming_connect_fail)
        }
    }

    @Test
    fun controlsZoomTurnMirrorFlipPauseGoFullScreenAndBack() {
        val live = openLive()
        fun click(id: Int) = live.findViewById<View>(id).performClick()
        fun enabled(id: Int) = live.findViewById<View>(id).isEnabled
        val picture = live.zoomableTextureView!!
        // Two pointers with ids 0 and 1, used for a pinch.
        val fingers = Array(2) { i -> MotionEvent.PointerProperties().apply { id = i } }
        // Builds a touch with n pointers placed d pixels left and right of x 160 at y 90, so the
        // fingers are 2d apart; for example, d 100 puts them at 60 and 260.
        fun touch(action: Int, n: Int, d: Float) = picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, fingers,
            Array(2) { i -> MotionEvent.PointerCoords().apply { x = 160f + (2 * i - 1) * d; y = 90f } }, 0, 0, 1f, 1f, 0, 0, 0, 0))
        touch(MotionEvent.ACTION_DOWN, 1, 100f)
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100f)
        // The span between the fingers goes from 200 at pointer down to 300 and then to 600
        // pixels.
        touch(MotionEvent.ACTION_MOVE, 2, 150f)
        touch(MotionEvent.ACTION_MOVE, 2, 300f)
        assertEquals(2f, picture.saveScale, 0.01f)
        assertTrue(enabled(R.id.zoom_out_ib))
        // After six zoom-in taps the scale reads 3 and zoom-in is disabled.
        repeat(6) { click(R.id.zoom_in_ib) }
        assertEquals(3f, picture.saveScale, 0.01f)
        assertFalse(enabled(R.id.zoom_in_ib))
        click(R.id.rotation_button)
        click(R.id.reverse_left_right_button)
        click(R.id.reverse_up_down_button)
        // Rotate adds 90 degrees, and the two mirror buttons turn the view 180 degrees around the
        // Y and X axes.
        assertEquals(listOf(90f, 180f, 180f), listOf(picture.rotation, picture.rotationY, picture.rotationX))
        // The pause button sits on the video controller, not in the activity's own layout.
        live.videoController!!.findViewById<View>(R.id.pause).performClick()
        Host.pump()
        assertFalse(live.mPlayer.isPlaying())
        click(R.id.full_screen_button)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.requestedOrientation)
        // Counted before leaving, so the check below needs a new stop sent on exit.
        val stops = camera.requests().count { it.endsWith("vod_stop") }
        click(R.id.arrow_btn)
        assertTrue(live.isFinishing)
        Host.waitFor("vod stop sent") { camera.requests().count { it.endsWith("vod_stop") } > stops }
    }

    @Test
    fun aLostConnectionShowsThePopupOnce() {
        val live = openLive()
        camera.setAnswering(false)
        Host.waitFor("popup") { ShadowDialog.getShownDialogs().isNotEmpty() }
        val pings = camera.requests().count { it.endsWith("/ping") }
        // More than three further lost pings must not add a second dialog.
        Host.waitFor("more lost pings") { camera.requests().count { it.endsWith("/ping") } > pings + 3 }
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(live.getString(R.string.dialog_connection_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text)
    }

    @Test
    fun thePingServiceStartedTwicePingsInOneLoopAndTellsAGoodPing() {
        // Started twice directly, outside Host, so the second start command reaches an instance
        // that is already looping.
        val started = Robolectric.buildService(PingService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        Host.waitFor("a good ping") { started.get().getIsPingGood() }
        // Sleeps a second of real time before counting, so pings still in flight have landed.
        fun pings() = Thread.sleep(1000).let { camera.requests().count { it.endsWith("/ping") } }
        val before = pings()
        Host.pump(2000)
        assertEquals(before + 2, pings()) // one turn of this service's loop, one of the bound one's
        // Destroyed here because Host.stopAll only knows the services that Host built.
        started.destroy()
    }
}
