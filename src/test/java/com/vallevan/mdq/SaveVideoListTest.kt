/*
 * Robolectric tests of SaveVideoListActivity over copies written into ClonFileManager's base path:
 * which tab lists which copy and in what order, the player intent behind the play button and the
 * handling of its result, and export and delete reached by a long press. Before each test the
 * camera, ping and data services are started. After it they are stopped and every file in the
 * phone folder is deleted, so each test starts from an empty list. saved finds a pager page by tab
 * index and waits until its adapter holds the expected count, so later row lookups do not race the
 * list loading.
 */
package com.vallevan.mdq

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.ui.view.activity.BlackBoxVideoPlayActivity
import com.vallevan.mdq.ui.view.activity.SaveVideoListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInCamera
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SaveVideoListTest {
    private val camera = StandInCamera(Files.createTempDirectory("videos").toFile())
    /**
     * A getter, so the base path is read again on every use rather than once at construction.
     */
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
        // listFiles returns null when the folder does not exist, and then nothing is deleted.
        phone.listFiles()?.forEach { it.delete() }
    }

    private fun open() = Robolectric.buildActivity(SaveVideoListActivity::class.java).setup().get()

    /**
     * Also used with count 0 to wait for a tab that must stay empty.
     */
    private fun saved(activity: SaveVideoListActivity, tab: Int, count: Int): View {
        val page = page(activity, R.id.save_vide_list_vp, tab)
        Host.waitFor("$count saved on tab $tab") { rows(page).adapter!!.itemCount == count }
        return page
    }

    private fun date(row: View) = row.findViewById<TextView>(R.id.date_tv).text.toString()

    @Test
    fun tabsListOnlyCompleteCopiesOfTheirTypeNewestFirst() {
        recording(phone, "R_2024_05_01_10_00_00_S_E.mp4", 94371840)
        recording(phone, "R_2024_05_03_10_00_00_S_E.mp4", 94371840)
        // Too small to count as a complete copy, so it must not appear on the event tab.
        recording(phone, "R_2024_05_04_10_00_00_S_E.mp4", 1000)
        recording(phone, "R_2024_05_02_10_00_00_S_P.mp4", 94371840)
        recording(phone, "R_2024_05_02_10_00_00_S_N.mp4", 94371840)
        val activity = open()
        // The list has five tabs; below, index 0 is driving, 1 event, 2 parking and 4 manual.
        assertEquals(5, activity.findViewById<TabLayout>(R.id.save_vide_tl).tabCount)

        val event = saved(activity, 1, 2)
        // Only the two complete event copies are listed, newest first: 05_03 before 05_01.
        assertEquals(listOf("2024.05.03 10:00", "2024.05.01 10:00"), (0..1).map { date(row(event, it)) })
        assertEquals("2024.05.02 10:00", date(row(saved(activity, 2, 1), 0)))
        // The driving copy written at 94371840 bytes is not listed, so the driving tab shows its
        // empty-state view.
        val driving = saved(activity, 0, 0)
        assertEquals(View.VISIBLE, driving.findViewById<View>(R.id.no_video_ll).visibility)
    }

    @Test
    fun playOpensThePlayerOnTheLocalFileAndItsReturnAsksForAReview() {
        val name = "R_2024_05_02_10_00_00_D_N.mp4"
        // At 188743680 bytes the driving copy counts as complete and is listed on tab 0.
        recording(phone, name, 188743680)
        val activity = open()

        row(saved(activity, 0, 1), 0).findViewById<View>(R.id.imageView_play).performClick()
        // The list starts the player for a result, so the shadow records it under
        // nextStartedActivityForResult.
        val play = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BlackBoxVideoPlayActivity::class.java.name, play.intent.component!!.className)
        // The player gets local_file mode, type "0", the bare name and the full path under the
        // base path.
        assertEquals(listOf("local_file", "0", name, ClonFileManager.getBasePath() + name),
            listOf("play_mode", "type", "name", "local_url").map { play.intent.getStringExtra(it) })

        // Feeds RESULT_OK back to the list as if the player had closed normally.
        shadowOf(activity).receiveResult(play.intent, Activity.RESULT_OK, null)
        Host.pump()
        // Play's review service is not on the host: the request fails and no review time is kept.
        assertEquals("", AppPreference["PREF_KEY_CALL_REVIEW_DATETIME", ""])
    }

    @Test
    fun longPressExportsToDcimM7AndDeleteRemovesTheFileAndTheRow() {
        val name = "R_2024_05_02_10_00_00_S_M.mp4"
        val copy = recording(phone, name, 94371840)
        val activity = open()
        val manual = saved(activity, 4, 1)

        row(manual, 0).performLongClick()
        press(R.id.button_export)
        press(R.id.ok_button)
        assertEquals(activity.getString(R.string.export_video_file_success), dialogTitle())
        // The exported copy keeps the full length of the phone copy.
        assertEquals(94371840, dcim(name).length())
        // Removes the exported copy so it does not linger outside the phone folder that teardown
        // clears.
        dcim(name).delete()

        row(manual, 0).performLongClick()
        press(R.id.button_delete)
        // Delete asks for confirmation first, and only OK removes the file and its row.
        assertEquals(activity.getString(R.string.video_delete_check), dialogTitle())
        press(R.id.ok_button)
        assertFalse(copy.exists())
        assertEquals(0, rows(manual).adapter!!.itemCount)
    }
}
