/*
 * Tests the black-box video list screen against StandInCamera serving a temp folder of sparse
 * recordings, with ClonFileManager's base path as the phone's copies. Top-level internal helpers
 * open a ViewPager2 page by tab, reach RecyclerView rows, read row icons and drive the newest
 * dialog, and other tests in the module can use them too. setUp starts the camera and Host for
 * each test, and tearDown stops both and empties the camera folder and the phone folder, so
 * recordings never carry over.
 */
package com.vallevan.mdq

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.ui.view.activity.BlackboxVideoListActivity
import com.vallevan.mdq.ui.view.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInCamera
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files

/** A recording of this size in this folder (sparse). */
internal fun recording(dir: File, name: String, size: Long) = File(dir, name).also { f ->
    RandomAccessFile(f, "rw").use { it.setLength(size) }
}

/** The view of one page of a screen's ViewPager2 (idled in until the page is there), with its tab shown. */
internal fun page(activity: FragmentActivity, pager: Int, tab: Int): View {
    // FragmentStateAdapter tags each page fragment "f" plus its item id, which defaults to the
    // position, so tab 2 is "f2".
    activity.findViewById<ViewPager2>(pager).currentItem = tab
    Host.waitFor("page $tab") { activity.supportFragmentManager.findFragmentByTag("f$tab")?.view != null }
    return activity.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView()
}

internal fun rows(page: View) = page.findViewById<RecyclerView>(R.id.blackbox_video_rv)

internal fun row(page: View, pos: Int): View {
    // RecyclerView binds only rows near the viewport, so the row is scrolled to and Host pumped
    // first; findViewHolderForAdapterPosition returns null for an unbound row, and the !! then
    // throws.
    rows(page).scrollToPosition(pos)
    Host.pump()
    return rows(page).findViewHolderForAdapterPosition(pos)!!.itemView
}

/**
 * createdFromResId tells which drawable resource the icon came from, so tests compare against
 * R.drawable ids.
 */
internal fun icon(row: View) = shadowOf(row.findViewById<ImageView>(R.id.download_iv).drawable).createdFromResId

/**
 * Reads the most recently created dialog, which must have a dialog_title view.
 */
internal fun dialogTitle() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text.toString()

/** Clicks a view of the dialog on top. */
internal fun press(id: Int) {
    ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    Host.pump()
}

/**
 * Where export writes: the m7 folder under the public DCIM directory.
 */
internal fun dcim(name: String) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "m7/$name")

@RunWith(RobolectricTestRunner::class)
class BlackboxVideoListTest {
    // JUnit makes a new instance per test, so each test gets its own camera folder and camera.
    private val folder = Files.createTempDirectory("videos").toFile()
    private val camera = StandInCamera(folder)
    // A getter, so the base path is read again on each use.
    private val phone get() = File(ClonFileManager.getBasePath())

    @Before
    fun setUp() {
        camera.start()
        Host.start(M7PingService::class.java, M7DataService::class.java)
    }

    @After
    fun tearDown() {
        Host.stopAll()
        camera.stop()
        // Only the phone folder's direct entries are deleted.
        phone.listFiles()?.forEach { it.delete() }
        folder.deleteRecursively()
    }

    private fun open() = Robolectric.buildActivity(BlackboxVideoListActivity::class.java).setup().get()

    // Waits for an exact count: 50 means the first page alone is loaded.
    private fun listed(activity: Activity, tab: Int, count: Int): View {
        val page = page(activity as FragmentActivity, R.id.blackbox_video_vp, tab)
        Host.waitFor("$count rows on tab $tab") { rows(page).adapter!!.itemCount == count }
        return page
    }

    private fun date(row: View) = row.findViewById<TextView>(R.id.date_tv).text.toString()

    // Per these asserts, N recordings list on tab 0 and E on tab 1, newest first by the date in
    // the name (05_02 08:00 before 05_01 13:45 even though it was created later), and tab 4, with
    // none, shows no_video_ll. Each of the five types is first fetched with index 0 and count 50.
    @Test
    fun tabsListTheirTypeNewestFirstAndShowTheEmptyViewForATypeWithNone() {
        recording(folder, "R_2024_05_01_13_45_30_D_N.mp4", 10)
        recording(folder, "R_2024_05_02_08_00_00_S_N.mp4", 10)
        recording(folder, "R_2024_05_01_09_00_00_T_E.mp4", 10)
        val activity = open()
        assertEquals(5, activity.findViewById<TabLayout>(R.id.blackbox_video_tl).tabCount)

        val driving = listed(activity, 0, 2)
        assertEquals(listOf("2024.05.02 08:00", "2024.05.01 13:45"), (0..1).map { date(row(driving, it)) })
        assertEquals(View.GONE, driving.findViewById<View>(R.id.no_video_ll).visibility)
        assertEquals("2024.05.01 09:00", date(row(listed(activity, 1, 1), 0)))
        val manual = page(activity, R.id.blackbox_video_vp, 4)
        Host.waitFor("empty view") { manual.findViewById<View>(R.id.no_video_ll).visibility == View.VISIBLE }
        assertTrue((0..4).all { camera.requests().contains("/action/get_list?type=$it&index=0&count=50") })
    }

    @Test
    fun scrollingNearTheEndFetchesTheNextPage() {
        // 55 recordings at 10:00 through 10:54, so the first page holds 50 rows.
        for (i in 0 until 55) recording(folder, "R_2024_05_01_10_%02d_00_S_N.mp4".format(i), 10)
        val driving = listed(open(), 0, 50)

        // Scrolling to 48, near the end of the first page, must fetch index 50.
        rows(driving).scrollToPosition(48)
        Host.waitFor("second page") { rows(driving).adapter!!.itemCount == 55 }
        assertTrue(camera.requests().contains("/action/get_list?type=0&index=50&count=50"))
        // Newest first puts 10:54 at row 0, so row 50 is 10:54 minus 50 minutes, 10:04.
        assertEquals("2024.05.01 10:04", date(row(driving, 50)))
    }

    @Test
    fun aScrollThatReachesTheBottomFetchesTheNextPageOnEveryTab() {
        // 5 letters times 55 recordings gives 275 files, 55 per tab.
        for (letter in "NEPSM") for (i in 0 until 55) recording(folder, "R_2024_05_01_10_%02d_00_S_$letter.mp4".format(i), 10)
        val activity = open()
        for (tab in 0..4) {
            val list = rows(listed(activity, tab, 50))
            list.scrollBy(0, 100000)
            // Asserted before waiting, so the fetch is known to follow from reaching the bottom.
            assertFalse(list.canScrollVertically(1))
            Host.waitFor("second page on tab $tab") { list.adapter!!.itemCount == 55 }
        }
    }

    // Icons depend on size, not on presence alone: 05_03 has an equal-size copy (check), 05_02 a
    // half-size copy (download_stop), 05_01 no copy (download). The E file's copy equals its
    // half-size original, so it also gets a check.
    @Test
    fun rowsTellCompletePartialAndAbsentCopiesBySize() {
        for (n in listOf("R_2024_05_03_10_00_00_S_N.mp4", "R_2024_05_02_10_00_00_S_N.mp4", "R_2024_05_01_10_00_00_S_N.mp4"))
            recording(folder, n, 188743680)
        recording(folder, "R_2024_05_01_10_00_00_S_E.mp4", 94371840)
        recording(phone, "R_2024_05_03_10_00_00_S_N.mp4", 188743680)
        recording(phone, "R_2024_05_02_10_00_00_S_N.mp4", 94371840)
        recording(phone, "R_2024_05_01_10_00_00_S_E.mp4", 94371840)
        val activity = open()

        val driving = listed(activity, 0, 3)
        assertEquals(listOf(R.drawable.ico_check, R.drawable.ico_download_stop, R.drawable.ico_download),
            (0..2).map { icon(row(driving, it)) })
        assertEquals(R.drawable.ico_check, icon(row(listed(activity, 1, 1), 0)))
    }

    @Test
    fun playOpensTheLocalCopyWhenCompleteElseStreamsAfterAOneTimeWarning() {
        recording(folder, "R_2024_05_02_10_00_00_D_N.mp4", 188743680)
        recording(folder, "R_2024_05_01_10_00_00_D_N.mp4", 188743680)
        recording(phone, "R_2024_05_02_10_00_00_D_N.mp4", 188743680)
        val activity = open()
        val driving = listed(activity, 0, 2)

        row(driving, 0).findViewById<View>(R.id.imageView_play).performClick()
        val local = shadowOf(activity).nextStartedActivity
        assertEquals("local_file", local.getStringExtra("play_mode"))
        assertEquals(ClonFileManager.getBasePath() + "R_2024_05_02_10_00_00_D_N.mp4", local.getStringExtra("local_url"))
        // file_list carries every row of the tab, 2 here.
        assertEquals(2, local.getParcelableArrayListExtra<com.vallevan.mdq.data.FileItem>("file_list")!!.size)

        row(driving, 1).findViewById<View>(R.id.imageView_play).performClick()
        Host.pump()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.streaming_warning_popup), dialogTitle())
        press(R.id.ok_button)
        val vod = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("vod", "0", "R_2024_05_01_10_00_00_D_N.mp4", "2024.05.01 10:00"),
            listOf("play_mode", "type", "name", "date_time").map { vod.getStringExtra(it) })
        // file_index is the tapped row's position, 1.
        assertEquals(1, vod.getIntExtra("file_index", -1))

        row(driving, 1).findViewById<View>(R.id.imageView_play).performClick()
        assertEquals("vod", shadowOf(activity).nextStartedActivity.getStringExtra("play_mode"))
    }

    @Test
    fun whileADownloadRunsAnotherDownloadOrPlaybackIsRefusedAndBackAsksFirst() {
        recording(folder, "R_2024_05_01_10_00_00_S_N.mp4", 188743680)
        val activity = open()
        val row = row(listed(activity, 0, 1), 0)
        // The downloading state is set directly, so no get_file request is ever made.
        activity.setIsDownloading(true)

        row.findViewById<View>(R.id.download_layout).performClick()
        Host.pump()
        assertEquals(activity.getString(R.string.download_already), dialogTitle())
        press(R.id.ok_button)
        row.findViewById<View>(R.id.imageView_play).performClick()
        Host.pump()
        assertEquals(activity.getString(R.string.download_already_play), dialogTitle())
        press(R.id.ok_button)
        // Neither refused action reached the camera or started a screen.
        assertFalse(camera.requests().any { it.contains("get_file") })
        assertNull(shadowOf(activity).nextStartedActivity)

        // While downloading, back only asks; the activity finishes after OK, once
        // ClonFileManager.sinkClosing is set.
        activity.onBackPressed()
        Host.pump()
        assertEquals(activity.getString(R.string.download_already_stop), dialogTitle())
        assertFalse(activity.isFinishing)
        press(R.id.ok_button)
        assertTrue(ClonFileManager.sinkClosing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun longPressExportsTheCopyToDcimM7AndDeleteLeavesTheRowNotDownloaded() {
        val name = "R_2024_05_01_10_00_00_S_E.mp4"
        recording(folder, name, 94371840)
        val copy = recording(phone, name, 94371840)
        val activity = open()
        val event = listed(activity, 1, 1)
        // The long press opens a menu with export and delete, each confirmed by a dialog.
        assertTrue(row(event, 0).performLongClick())
        press(R.id.button_export)
        assertEquals(activity.getString(R.string.export_video_file), dialogTitle())
        press(R.id.ok_button)
        assertEquals(activity.getString(R.string.export_video_file_success), dialogTitle())
        assertEquals(94371840, dcim(name).length())
        // Removed here because tearDown does not clear DCIM.
        dcim(name).delete()

        row(event, 0).performLongClick()
        press(R.id.button_delete)
        assertEquals(activity.getString(R.string.video_delete_check), dialogTitle())
        press(R.id.ok_button)
        assertFalse(copy.exists())
        // After deletion the row shows the download icon again.
        assertEquals(R.drawable.ico_download, icon(row(event, 0)))
    }

    @Test
    fun footerFollowsTheConnectionAndItsLossPopsUpADialogWhoseOkLeaves() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = open()
        val footer = activity.findViewById<TextView>(R.id.footer_connection_text)
        Host.waitFor("connected") { footer.text.toString() == activity.getString(R.string.footer_connection_completion) }

        camera.setAnswering(false)
        Host.waitFor("no connection") { footer.text.toString() == activity.getString(R.string.footer_no_connection) }
        // Read from the activity's field rather than from ShadowDialog's latest dialog.
        val popup = activity.mOneButtonDialog!!
        assertEquals(activity.getString(R.string.dialog_connection_title), popup.findViewById<TextView>(R.id.dialog_title).text.toString())
        popup.findViewById<View>(R.id.ok_button).performClick()
        assertTrue(activity.isFinishing)
    }
}
