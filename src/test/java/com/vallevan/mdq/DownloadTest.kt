/*
 * Checks copying recordings from the camera to the phone: from a list row, resuming a partial
 * copy, the progress totals, a transfer cut off midway, leaving the screen mid-transfer, parsing
 * of recording names, and an error status. Recordings are created in the camera's folder, and the
 * app writes to ClonFileManager's base path. tearDown empties both, so a file left by one test
 * cannot look like a partial copy to the next. Waits go through Host.waitFor, so the services and
 * the main looper keep running while the transfer thread works.
 */
package com.vallevan.mdq

import android.view.View
import com.tallaren.bbxlib.manager.BBXFileManager
import com.vallevan.mdq.data.FileItem
import com.vallevan.mdq.data.chTypeToParams
import com.vallevan.mdq.manager.ClonFileManager
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.ui.view.activity.BlackboxVideoListActivity
import com.vallevan.mdq.ui.view.activity.SaveVideoListActivity
import com.vallevan.mdq.ui.view.adapter.BlackboxVideoDrivingEventAdapter
import com.vallevan.mdq.ui.view.adapter.BlackboxVideoListViewAdapter
import com.vallevan.mdq.ui.view.listener.PlayCallbackInterface
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInCamera
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val folder = Files.createTempDirectory("videos").toFile()
    private val camera = StandInCamera(folder)
    /**
     * A getter, so the path is read from ClonFileManager each time instead of being fixed when the
     * test instance is built.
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
        phone.listFiles()?.forEach { it.delete() }
        folder.deleteRecursively()
    }

    /**
     * Opens the camera list on the given tab and waits until that tab shows exactly one recording.
     * Tab indexes follow chTypeToParams: N 0, E 1, P 2, S 3, M 4.
     */
    private fun cameraRow(tab: Int): Pair<BlackboxVideoListActivity, View> {
        val activity = Robolectric.buildActivity(BlackboxVideoListActivity::class.java).setup().get()
        val page = page(activity, R.id.blackbox_video_vp, tab)
        Host.waitFor("listed") { rows(page).adapter!!.itemCount == 1 }
        return activity to page
    }

    /**
     * Reads the last n bytes of a file, so the resumed part of a copy can be compared byte for
     * byte.
     */
    private fun tail(file: File, n: Int) = RandomAccessFile(file, "r").use { ByteArray(n).also { b -> it.seek(it.length() - n); it.readFully(b) } }

    @Test
    fun aDownloadFromTheRowCompletesAndTheVideoAppearsOnTheSavedList() {
        val name = "R_2024_05_01_10_00_00_D_P.mp4"
        recording(folder, name, 94371840)
        val (activity, page) = cameraRow(2)

        row(page, 0).findViewById<View>(R.id.download_layout).performClick()
        // Done means the activity no longer flags a download and the row icon has turned to the
        // check mark; the longer timeout leaves room for the full transfer.
        Host.waitFor("downloaded", 60000) { !activity.isDownloading && icon(row(page, 0)) == R.drawable.ico_check }
        assertEquals(94371840, File(phone, name).length())
        // A fresh download asks from offset 0, and type 2 is what chTypeToParams gives for the P
        // in the name.
        assertEquals("/action/get_file?type=2&name=$name&offset=0", camera.requests().last { it.contains("get_file") })

        val saved = Robolectric.buildActivity(SaveVideoListActivity::class.java).setup().get()
        val parking = page(saved, R.id.save_vide_list_vp, 2)
        // Tab 2 of the saved list must now show the copied file.
        Host.waitFor("saved") { rows(parking).adapter!!.itemCount == 1 }
    }

    @Test
    fun aPartialCopyIsResumedFromItsSize() {
        val name = "R_2024_05_01_10_00_00_S_N.mp4"
        val served = recording(folder, name, 188743680)
        // Bytes from a Random seeded with 1 overwrite the last 1000 served bytes, so the tail
        // compare below checks exactly what came over from the resume offset.
        RandomAccessFile(served, "rw").use { it.seek(188743680 - 1000); it.write(ByteArray(1000).also { b -> java.util.Random(1).nextBytes(b) }) }
        // The phone already holds a copy 1000 bytes short, so the row offers a resume, shown by
        // the download-stop icon.
        recording(phone, name, 188743680 - 1000)
        val (_, page) = cameraRow(0)
        assertEquals(R.drawable.ico_download_stop, icon(row(page, 0)))

        row(page, 0).findViewById<View>(R.id.download_layout).performClick()
        Host.waitFor("downloaded") { icon(row(page, 0)) == R.drawable.ico_check }
        // The request resumes at the phone copy's size, 188743680 - 1000 = 188742680, and type 0
        // matches N.
        assertEquals("/action/get_file?type=0&name=$name&offset=188742680", camera.requests().last { it.contains("get_file") })
        assertArrayEquals(tail(served, 1000), tail(File(phone, name), 1000))
    }

    @Test
    fun theLastTotalsReportedAreTheBytesWritten() {
        val name = "R_2024_05_01_10_00_00_S_N.mp4"
        recording(folder, name, 1000)
        // test() records every emitted item, so the whole progress sequence can be checked
        // afterwards.
        val items = ClonFileManager.clonDownloadFile(RuntimeEnvironment.getApplication(), FileItem(name, 1, 0, "N", ""), false).test()
        Host.waitFor("downloaded") { items.values().lastOrNull()?.state == BBXFileManager.Status.SUCCEED }
        // The final two reports must both carry the full 1000 bytes.
        assertEquals(listOf(1000L, 1000L), items.values().takeLast(2).map { it.downloadSize })
    }

    @Test
    fun aTransferCutOffMidwayShowsTheFailureDialog() {
        val name = "R_2024_05_01_10_00_00_S_E.mp4"
        val served = recording(folder, name, 94371840)
        val (activity, page) = cameraRow(1)

        row(page, 0).findViewById<View>(R.id.download_layout).performClick()
        // Spins until the first bytes land on the phone, so the cut below happens mid-transfer.
        while (File(phone, name).length() == 0L) Thread.yield()
        // Shrinking the served file while it is being sent cuts the transfer off.
        RandomAccessFile(served, "rw").use { it.setLength(1000) }
        // runCatching keeps the wait polling while reading the dialog title fails, as it can
        // before any dialog is shown.
        Host.waitFor("failure dialog") { runCatching { dialogTitle() }.getOrNull() == activity.getString(R.string.download_fail) }
        assertEquals(false, activity.isDownloading)
    }

    @Test
    fun leavingTheScreenStopsTheDownloadOnEveryTab() {
        "NEPSM".forEachIndexed { tab, letter ->
            val name = "R_2024_05_01_10_00_00_S_$letter.mp4"
            recording(folder, name, 94371840)
            val screen = Robolectric.buildActivity(BlackboxVideoListActivity::class.java).setup()
            val page = page(screen.get(), R.id.blackbox_video_vp, tab)
            Host.waitFor("listed") { rows(page).adapter!!.itemCount == 1 }

            row(page, 0).findViewById<View>(R.id.download_layout).performClick()
            while (File(phone, name).length() == 0L) Thread.yield()
            screen.pause().stop().destroy()
            // The transfer counts as ended once the phone copy's size stays the same over 300 ms.
            Host.waitFor("transfer ended") { File(phone, name).length().let { n -> Thread.sleep(300); File(phone, name).length() == n } }
            // A copy smaller than the served file shows that leaving the screen stopped it before
            // it finished.
            assertTrue(File(phone, name).length() < 94371840)
        }
    }

    @Test
    fun fileNamesGiveDateCameraCountAndType() {
        // Each key's trailing number becomes the item's index, 7 to 10, as the expected list
        // shows.
        val names = mapOf("filename7" to "R_2024_05_01_13_45_30_S_N.mp4", "filename8" to "R_2023_12_31_23_59_00_D_E.mp4",
            "filename9" to "R_2024_01_02_03_04_00_T_P.mp4", "filename10" to "R_2024_01_02_03_04_00_X_M.mp4")
        // A callback that does nothing, since only the adapters' name parsing is under test.
        val none = object : PlayCallbackInterface {
            override fun openStreamingDialog(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>) {}
            override fun openSaveVideo(ch: String, type: String, name: String, dateTime: String, fileIndex: Int, totalSize: Int, fileLists: ArrayList<FileItem>) {}
        }
        // From each name come the date and time to the minute, a camera count from the letter
        // after the time (S 1, D 2, T 3, X 1) and the type letter before the extension.
        val expected = listOf(
            FileItem("R_2024_05_01_13_45_30_S_N.mp4", 1, 7, "N", "2024.05.01 13:45"),
            FileItem("R_2023_12_31_23_59_00_D_E.mp4", 2, 8, "E", "2023.12.31 23:59"),
            FileItem("R_2024_01_02_03_04_00_T_P.mp4", 3, 9, "P", "2024.01.02 03:04"),
            FileItem("R_2024_01_02_03_04_00_X_M.mp4", 1, 10, "M", "2024.01.02 03:04"))
        assertEquals(expected, BlackboxVideoListViewAdapter(none).parsingMap(names))
        assertEquals(expected, BlackboxVideoDrivingEventAdapter(none).parsingMap(names))
        // R maps to 2, the same as P.
        assertEquals(listOf(0, 1, 2, 3, 4, 2), "NEPSMR".map { FileItem("", 1, 0, it.toString(), "").chTypeToParams() })
    }

    @Test
    fun anErrorStatusFailsTheDownloadAndWritesNothing() {
        val name = "R_2024_05_01_10_00_00_S_N.mp4"
        recording(folder, name, 1000)
        // From here the camera answers file requests with status 500.
        camera.setFileStatus(500)
        val items = ClonFileManager.clonDownloadFile(RuntimeEnvironment.getApplication(), FileItem(name, 1, 0, "N", ""), false).test()
        Host.waitFor("answered") { items.isTerminated }
        assertEquals(BBXFileManager.Status.FAILED, items.values().last().state)
        // A failed download must leave no file behind, not even an empty one.
        assertEquals(false, File(phone, name).exists())
    }
}
