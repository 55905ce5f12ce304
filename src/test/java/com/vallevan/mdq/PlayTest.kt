/*
 * Robolectric tests that drive the two video player activities and the saved-video list against a
 * StandInCamera serving a temporary directory, checking the requests the camera receives, playback
 * position, moves between files and whether every control fits the window. Before each test the
 * camera and the M7 ping, M7 data and ping services are started, and after it they are stopped in
 * reverse order. Files the phone already holds are made sparse at a chosen length under
 * ClonFileManager's base path. Files the camera can stream are created empty in the temporary
 * directory. open builds a player from an intent shaped like the list's extras and returns only
 * once it plays, and vodRequests narrows the camera's log to the stream calls the assertions
 * compare.
 */
package com.vallevan.mdq

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.data.chTypeToParams
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.service.PingService
import com.vallevan.mdq.ui.view.VideoControllerView
import com.vallevan.mdq.ui.view.VideoControllerView.MediaPlayerControl
import com.vallevan.mdq.ui.view.activity.BlackBoxVideoPlayActivity
import com.vallevan.mdq.ui.view.activity.BlackBoxVideoPlaySecondActivity
import com.vallevan.mdq.ui.view.activity.SaveVideoListActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.StandInCamera
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own empty directory for the
     * camera to serve.
     */
    private val videos = Files.createTempDirectory("videos").toFile()
    private val camera = StandInCamera(videos)
    /**
     * Tests that loop over this list run the same steps in both player activities, one after the
     * other.
     */
    private val players = listOf<Class<out Activity>>(BlackBoxVideoPlayActivity::class.java, BlackBoxVideoPlaySecondActivity::class.java)

    @Before
    fun setUp() {
        camera.start()
        Host.start(M7PingService::class.java, M7DataService::class.java, PingService::class.java)
    }

    @After
    fun tearDown() {
        Host.stopAll()
        camera.stop()
    }

    /** A file of this size in the phone's download folder (sparse). */
    private fun onPhone(name: String, size: Long) =
        RandomAccessFile(File(ClonFileManager.getBasePath(), name), "rw").use { it.setLength(size) }

    /**
     * substring(24, 25) takes the single letter at index 24. For "R_2021_11_02_10_34_18_S_N.avi"
     * that is "N", the letter just before the extension. The other fields are fixed.
     */
    private fun item(name: String) = FileItem(name, 1, 0, name.substring(24, 25), "2021.11.02 10:34")

    /** The player opened as a list row opens it (extras of the list fragments), once it plays. */
    private fun open(player: Class<out Activity>, mode: String, names: List<String>, index: Int = 0): Activity {
        // setup() runs the activity through create, start and resume, then the wait holds the test
        // until the player reports it is playing.
        val activity = Robolectric.buildActivity(player, intent(player, mode, names, index)).setup().get()
        Host.waitFor("playing") { (activity as MediaPlayerControl).isPlaying() }
        return activity
    }

    /**
     * In "vod" mode local_url is empty, so the player must stream from the camera. In any other
     * mode it points at the file under the base path. file_list carries every name so next and
     * previous can move through it.
     */
    private fun intent(player: Class<out Activity>, mode: String, names: List<String>, index: Int): Intent {
        val name = names[index]
        return Intent(RuntimeEnvironment.getApplication(), player)
            .putExtra("play_mode", mode).putExtra("ch", "0").putExtra("name", name)
            .putExtra("type", item(name).chTypeToParams().toString())
            .putExtra("date_time", "2021.11.02 10:34")
            .putExtra("local_url", if (mode == "vod") "" else ClonFileManager.getBasePath() + name)
            .putExtra("file_index", index).putExtra("total_size", names.size)
            .putParcelableArrayListExtra("file_list", ArrayList(names.map { item(it) }))
    }

    /** What the camera was asked about streams (the connection pings left out). */
    private fun vodRequests() = camera.requests().filter { it.contains("vod") || it.startsWith("/ch") }

    /**
     * Clicks a view by id on the activity's own layout; it fails with a null if the layout lacks
     * that id.
     */
    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Each activity class declares its own mPlayer field, so a when is needed to reach the shared
     * getMediaPlayer().time, the position in milliseconds.
     */
    private fun time(activity: Activity) = when (activity) {
        is BlackBoxVideoPlayActivity -> activity.mPlayer
        else -> (activity as BlackBoxVideoPlaySecondActivity).mPlayer
    }.getMediaPlayer().time

    @Test
    fun localFileFromTheSavedListPlaysPausesAndSeeks() {
        onPhone("R_2021_11_02_10_34_18_S_N.avi", 188743680L) // 60 s to the stand-in player
        val list = Robolectric.buildActivity(SaveVideoListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.blackbox_video_rv)
        // Exactly one row is expected, since only the one file was written to the phone.
        Host.waitFor("row") { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.imageView_play).performClick()
        // Robolectric records the started activity but does not launch it, so the player is built
        // here from the intent the list's play button sent.
        val play = Robolectric.buildActivity(BlackBoxVideoPlayActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        Host.waitFor("playing") { play.isPlaying() }
        // The loading indicator must be gone once playback has begun.
        assertEquals(View.GONE, play.findViewById<View>(R.id.loading_blackbox_video).visibility)

        // Pausing first keeps the position from drifting before the seek is checked.
        click(play, R.id.pause)
        assertFalse(play.mPlayer.getMediaPlayer().isPlaying)
        val bar = play.findViewById<SeekBar>(R.id.controller_progress)
        // Calling the listener directly with fromUser true acts like a user drag. Half of bar.max
        // maps to half of the 60 s, which is 30000 ms.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, bar.max / 2, true)
        assertEquals(30000L, time(play))
    }

    @Test
    fun cameraFileStreamsInBothPlayersAfterTheVodRequestsAndCamerasAreSwitchedThere() {
        val name = "R_2021_11_02_10_34_18_D_N.avi"
        File(videos, name).createNewFile()
        for (player in players) {
            // Clearing the log lets each player's assertions see only its own requests.
            camera.requests().clear()
            val play = open(player, "vod", listOf(name))
            // Opening a camera file first stops any running stream, then asks for the name on
            // channel 0 with type 0, and only then fetches /ch0.
            assertEquals(listOf("/action/vod_stop", "/action/vod?ch=0&type=0&name=$name", "/ch0"), vodRequests())

            val cams = play.findViewById<AutoCompleteTextView>(R.id.live_video_ac)
            cams.showDropDown()
            Host.pump() // lays the list out
            (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }
                .get(cams) as ListPopupWindow).performItemClick(1)
            // Row 1 of the drop-down is the second camera, so the new request names ch=1 for the
            // same file.
            Host.waitFor("camera 1") { vodRequests().contains("/action/vod?ch=1&type=0&name=$name") }
            // The fourth logged request, right after the three from opening, must be a vod_stop,
            // so the old stream stops before camera 1 is asked for.
            assertEquals("/action/vod_stop", vodRequests()[3])
            Host.waitFor("playing camera 1") { (play as MediaPlayerControl).isPlaying() }

            // Leaving the player must end with one more vod_stop to the camera.
            play.onBackPressed()
            Host.waitFor("left") { play.isFinishing }
            assertEquals("/action/vod_stop", vodRequests().last())
        }
    }

    @Test
    fun aFileTheCameraDoesNotStreamEndsInTheErrorDialogWhoseOkLeaves() {
        val name = "R_2021_11_02_10_34_18_S_N.avi" // not on the camera
        val play = Robolectric.buildActivity(BlackBoxVideoPlayActivity::class.java,
            intent(BlackBoxVideoPlayActivity::class.java, "vod", listOf(name), 0)).setup().get()
        // getLatestDialog returns null until a dialog has been shown, hence the null-safe check.
        Host.waitFor("error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's title must be the streaming-failure string.
        assertEquals(play.getString(R.string.streaming_connect_fail), dialog.findViewById<TextView>(R.id.dialog_title).text)
        dialog.findViewById<View>(R.id.ok_button).performClick()
        Host.waitFor("left") { play.isFinishing }
        // No /ch0 fetch appears, because the stream request never succeeded; the last vod_stop
        // comes from leaving through the dialog's OK.
        assertEquals(listOf("/action/vod_stop", "/action/vod?ch=0&type=0&name=$name", "/action/vod_stop"), vodRequests())
    }

    @Test
    fun skipBackSendsTheCameraTheLeftSkipInBothPlayers() {
        val name = "R_2021_11_02_10_34_18_S_N.avi"
        File(videos, name).createNewFile()
        for (player in players) {
            val play = open(player, "vod", listOf(name))
            // The wait passes only when the last stream request is the left skip and playback has
            // resumed afterwards.
            click(play, R.id.controller_rew)
            Host.waitFor("skip back answered") {
                vodRequests().last() == "/action/vod_left_skip" && (play as MediaPlayerControl).isPlaying()
            }
        }
    }

    @Test
    fun secondPlayerSkipsWithinALocalFile() {
        val name = "R_2021_11_02_10_34_18_S_N.avi"
        onPhone(name, 188743680L)
        val play = open(BlackBoxVideoPlaySecondActivity::class.java, "local_file", listOf(name))
        click(play, R.id.pause)
        // Pausing fixes the position, so the forward skip can be measured against it.
        val paused = time(play)
        click(play, R.id.controller_ffwd)
        // A forward skip moves 10000 ms ahead, with 5 ms allowed for rounding.
        assertEquals(paused + 10000.0, time(play).toDouble(), 5.0)
    }

    @Test
    fun bothPlayersCountTheCamerasByTheLayoutLetterOfTheName() {
        val name = "R_2021_11_02_10_34_18_D_S.avi" // two cameras, parking event
        File(videos, name).createNewFile()
        for (player in players) {
            val play = open(player, "vod", listOf(name))
            // The letter at index 22 ("D" here) must give two entries in the camera drop-down in
            // both players.
            assertEquals(2, play.findViewById<AutoCompleteTextView>(R.id.live_video_ac).adapter.count)
        }
    }

    @Test
    fun nextAndPreviousPlayTheFileOnThePhoneOnlyWhenCompleteElseStreamIt() {
        // The files run newest first, and the player opens at index 1. Next therefore goes to
        // index 0 and previous to index 2. The letter at index 24 makes index 0 an event file and
        // the others driving files.
        val names = listOf("R_2021_11_02_10_40_00_S_E.avi", "R_2021_11_02_10_34_18_S_N.avi", "R_2021_11_02_10_30_00_S_N.avi")
        onPhone(names[0], 94371840L) // complete for an event file
        onPhone(names[1], 188743680L)
        onPhone(names[2], 94371840L) // partial for a driving file

        val first = open(BlackBoxVideoPlayActivity::class.java, "local_file", names, 1)
        // The complete event copy is played from the phone: still local_file mode, its own local
        // path, and the same activity class.
        click(first, R.id.controller_next)
        val next = shadowOf(first).nextStartedActivity
        assertEquals("local_file", next.getStringExtra("play_mode"))
        assertEquals(ClonFileManager.getBasePath() + names[0], next.getStringExtra("local_url"))
        assertEquals(BlackBoxVideoPlayActivity::class.java.name, next.component!!.className)

        // A fresh player is opened because the first one has already started its next activity.
        val again = open(BlackBoxVideoPlayActivity::class.java, "local_file", names, 1)
        AppPreference.set("PREF_KEY_ORIENTATION", true) // full screen
        click(again, R.id.controller_prev)
        val previous = shadowOf(again).nextStartedActivity
        // The partial driving copy at index 2 is not played from the phone; it is streamed by name
        // in "vod" mode.
        assertEquals("vod", previous.getStringExtra("play_mode"))
        assertEquals(names[2], previous.getStringExtra("name"))
        // With the full-screen preference set, the previous file opens in the second player
        // activity.
        assertEquals(BlackBoxVideoPlaySecondActivity::class.java.name, previous.component!!.className)
        // The only stream request is a vod_stop; the streaming player was never built, so no vod
        // request follows.
        Host.waitFor("vod stopped") { vodRequests() == listOf("/action/vod_stop") }
        assertTrue(again.isFinishing)
    }

    /** The controls shown in the window that are cut by its edges or the top bar, or squeezed. */
    private fun cutControls(activity: Activity): List<String> {
        // The top bar is ll_top in one layout and live_video_title_cl in the other, so the second
        // lookup is the fallback. Its on-screen rectangle is what other controls must not overlap.
        val bar = Rect().also { (activity.findViewById<View>(R.id.ll_top) ?: activity.findViewById(R.id.live_video_title_cl)).getGlobalVisibleRect(it) }
        // Flattens the view tree depth-first, each parent followed by all of its descendants.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Only shown views that a user can press or drag count as controls.
        return views(activity.window.decorView).filter { it.isShown && (it.isClickable || it is SeekBar) }.filter {
            val seen = Rect()
            // A control whose own id or any ancestor's id is one of the bars belongs to the bar
            // and is exempt from the overlap check.
            val inBar = generateSequence(it) { v -> v.parent as? View }.any { v -> v.id == R.id.ll_top || v.id == R.id.live_video_title_cl }
            // A control is reported if it is not visible at all, is clipped in width or height, is
            // narrower than its minimum width, overlaps the bar from outside, or wraps non-empty
            // text onto more than one line.
            !it.getGlobalVisibleRect(seen) || seen.width() != it.width || seen.height() != it.height || it.width < it.minimumWidth ||
                (!inBar && Rect.intersects(seen, bar)) || (it is TextView && it.text.isNotEmpty() && it.lineCount > 1)
        }.map { activity.resources.getResourceEntryName(it.id) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the labels' text
    fun everyShownControlOfBothPlayersLiesWholeInTheWindowUprightAndTurned() {
        // Three files from 10:30 to 10:32 give index 1 both a previous and a next entry, so both
        // skip buttons show.
        val names = List(3) { "R_2021_11_02_10_3${it}_18_S_N.avi" }
        names.forEach { onPhone(it, 188743680L) }
        // Each qualifier pair is one phone size, upright and then turned.
        val cut = listOf("w320dp-h470dp-port", "w470dp-h320dp-land", "w360dp-h640dp-port", "w640dp-h360dp-land").flatMap { screen ->
            RuntimeEnvironment.setQualifiers(screen)
            AppPreference.set("PREF_KEY_ORIENTATION", screen.endsWith("land")) // turned as full screen turns it
            players.map { player ->
                val play = open(player, "local_file", names, 1)
                val video = play.findViewById<ViewGroup>(R.id.live_video_fl)
                (0 until video.childCount).map { video.getChildAt(it) }.filterIsInstance<VideoControllerView>().single().show(0)
                // Lets the newly shown controller lay out before its bounds are measured.
                Host.pump()
                "$screen ${player.simpleName}" to cutControls(play)
            }
        }.filter { it.second.isNotEmpty() }
        // Comparing with an empty list makes a failure print every screen and player with the
        // names of its cut controls.
        assertEquals(emptyList<Any>(), cut)
    }
}
