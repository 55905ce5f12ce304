/*
 * Robolectric tests in which each case edits the map from camera.config() before opening a
 * settings screen. Each then asserts either the text the screen shows or the values the map holds
 * after the screen writes them. setUp clears M7Manager's listener list and ping error count by
 * reflection before starting the camera and services, because that shared object outlives each
 * test in the one JVM. read opens a screen as connected and waits for a field to fill. pick taps a
 * drop-down row through the popup list. adjust takes the back arrow and confirms. errorDialog
 * waits for a one-button dialog and returns its title.
 */
package com.vallevan.mdq

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import com.google.android.material.slider.Slider
import com.ibotta.android.support.pickerdialogs.SupportedTimePickerDialog
import com.kyleduo.switchbutton.SwitchButton
import com.vallevan.mdq.common.AppPreference
import com.vallevan.mdq.manager.BaseDeviceManager
import com.vallevan.mdq.manager.M7Manager
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.ui.view.activity.*
import com.vallevan.mdq.ui.view.dialog.CustomOneButtonDialog
import com.vallevan.mdq.ui.view.dialog.CustomTwoButtonDialog
import com.vallevan.mdq.util.picker.DateTimePicker
import org.junit.After
import org.junit.Assert.*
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

/** The settings screens (J6-J12) against the stand-in camera: read on open, written on adjust. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val camera = StandInCamera(Files.createTempDirectory("videos").toFile())
    /**
     * A getter, so every use reaches camera.config(); tests mutate that map directly to shape the
     * camera's answers.
     */
    private val config get() = camera.config()

    @Before
    fun setUp() {
        // A new process has a fresh M7Manager; the one in this JVM keeps earlier tests' screens and ping errors.
        BaseDeviceManager::class.java.run {
            (getDeclaredField("listeners").apply { isAccessible = true }.get(M7Manager) as MutableList<*>).clear()
            // The fields are declared on BaseDeviceManager, so they are looked up there and read
            // with M7Manager as the instance.
            getDeclaredField("pingErrorCount").apply { isAccessible = true }.setInt(M7Manager, 0)
        }
        camera.start()
        Host.start(M7PingService::class.java, M7DataService::class.java)
    }

    @After
    fun tearDown() {
        Host.stopAll()
        camera.stop()
    }

    /**
     * Every screen opened here is marked as connected.
     */
    private fun <T : Activity> open(c: Class<T>): T = Robolectric.buildActivity(
        c, Intent(RuntimeEnvironment.getApplication(), c).putExtra("EXTRA_KEY_FIRST_CONNECT_STATE", true)).setup().get()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Opens the screen and waits until the view shows what the camera sent. */
    private fun <T : Activity> read(c: Class<T>, id: Int): T =
        open(c).also { a -> Host.waitFor("read") { text(a, id).isNotEmpty() } }

    /** Taps a row of the drop-down, as the user does. */
    private fun pick(a: Activity, id: Int, position: Int) {
        // The popup list exists only after the drop-down is shown and laid out, so the pump comes
        // before reading it.
        a.findViewById<AutoCompleteTextView>(id).showDropDown()
        Host.pump()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        // getView builds the row view at that position, so the click goes through the list's item
        // listener as a real tap does.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** Back arrow, then "adjust" in the dialog that asks. */
    private fun adjust(a: Activity) {
        // The back arrow asks for confirmation only when something changed; without changes it
        // leaves at once, as the last test but two shows.
        click(a, R.id.arrow_btn)
        (ShadowDialog.getLatestDialog() as CustomTwoButtonDialog).okBtn!!.performClick()
    }

    private fun errorDialog(what: String): String {
        // The latest dialog can be of another kind while waiting, so the safe cast yields false
        // instead of throwing.
        Host.waitFor(what) { (ShadowDialog.getLatestDialog() as? CustomOneButtonDialog)?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as CustomOneButtonDialog).dialogTitle!!.text.toString()
    }

    @Test
    fun recordingShowsAndWritesParkingModeAndVoltageCut() {
        config["cut_volt"] = "2"
        val a = read(RecordingActivity::class.java, R.id.parking_mode_at)
        assertEquals("Off", text(a, R.id.parking_mode_at))
        assertEquals("12.0 V", text(a, R.id.power_saver_at))
        // Position 2 is written to the camera as "2".
        pick(a, R.id.parking_mode_at, 2)
        adjust(a)
        Host.waitFor("written") { a.isFinishing }
        assertEquals("2", config["parking_mode"])
        // The voltage cut is written back unchanged alongside the new parking mode.
        assertEquals("2", config["cut_volt"])
    }

    @Test
    fun sensitivityShowsSlidersHidesALackingKeyAndWritesWholeNumbers() {
        config["gsensor_sensitivity"] = "5"
        config["motion_sensitivity"] = "0"
        // With radar_sensitivity absent from the reply, the radar slider is hidden.
        config.remove("radar_sensitivity")
        val a = read(SensitivityActivity::class.java, R.id.driving_impact_sensitivity_slider_circle)
        assertEquals("5", text(a, R.id.driving_impact_sensitivity_slider_circle))
        assertEquals(0f, a.findViewById<Slider>(R.id.motion_sensitivity_slider).value)
        assertEquals(View.GONE, a.findViewById<View>(R.id.radar_sensitivity_slider).visibility)

        config["radar_sensitivity"] = "3"
        // The slider holds the float 4f, but the camera must receive the whole number "4".
        a.findViewById<Slider>(R.id.motion_sensitivity_slider).value = 4f
        adjust(a)
        Host.waitFor("written") { a.isFinishing }
        assertEquals("4", config["motion_sensitivity"])
        // The hidden radar setting set on the camera is still "3" after the write.
        assertEquals("3", config["radar_sensitivity"])
    }

    @Test
    fun soundShowsAndWritesMicrophoneAndSpeaker() {
        val a = read(SoundActivity::class.java, R.id.sound_slider_circle)
        assertTrue(a.findViewById<SwitchButton>(R.id.sb_use_listener).isChecked)
        assertEquals("2", text(a, R.id.sound_slider_circle))
        // Turning the listener switch off writes vol_mic as "0".
        click(a, R.id.sb_use_listener)
        a.findViewById<Slider>(R.id.sound_slider).value = 3f
        adjust(a)
        Host.waitFor("written") { a.isFinishing }
        assertEquals("0", config["vol_mic"])
        assertEquals("3", config["vol_speaker"])
    }

    @Test
    fun timeManualSwitchShowsPickersAndAdjustSetsTheCameraClock() {
        config["time_zone"] = "3"
        val a = open(TimeActivity::class.java)
        // The wait also needs the date and time preference, which the screen stores after reading
        // the camera clock.
        Host.waitFor("read") { text(a, R.id.timezone_av).isNotEmpty() && AppPreference["PREF_KEY_DATE_TIME", ""].isNotEmpty() }
        assertEquals("UTC−09:00", text(a, R.id.timezone_av))
        assertEquals(View.GONE, a.findViewById<View>(R.id.timeText).visibility)
        click(a, R.id.sb_manual)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.timeText).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.timezone_ti).visibility)

        // The time text begins with a two-digit hour, which the picker must open at.
        val hour = text(a, R.id.timeText).substring(0, 2).toInt()
        click(a, R.id.timeText)
        Host.pump()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        assertEquals(hour, shadowOf(picker).hourOfDay)
        // The dialog is the platform TimePickerDialog, so its picker is found by the system
        // "timePicker" id.
        picker.findViewById<TimePicker>(Resources.getSystem().getIdentifier("timePicker", "id", "android")).apply {
            this.hour = 7; minute = 5
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The seconds field keeps ":30", so only hour and minute change.
        assertEquals("07:05:30", text(a, R.id.timeText))

        adjust(a)
        // The expected request is the date text with its dots stripped, followed by the chosen
        // hour, minute and second.
        val clock = "/action/set_time?time=" + text(a, R.id.timeDatePicker).replace(".", "") + "070530"
        Host.waitFor("written") { camera.requests().contains(clock) && config["time_manual"] == "1" }
        assertEquals("3", config["time_zone"])
    }

    @Test
    fun aManualTimeApplyWhoseSettingsWriteFailsShowsTheWriteError() {
        val a = open(TimeActivity::class.java)
        Host.waitFor("read") { text(a, R.id.timezone_av).isNotEmpty() && AppPreference["PREF_KEY_DATE_TIME", ""].isNotEmpty() }
        // Clearing the preference lets the later wait show that the clock was still set after the
        // settings write failed.
        AppPreference["PREF_KEY_DATE_TIME"] = ""
        click(a, R.id.sb_manual)
        // The camera now refuses set_cfg, so the settings write fails.
        camera.setRefusing("set_cfg", true)
        adjust(a)
        assertEquals(a.getString(R.string.setting_write_error), errorDialog("refused"))
        Host.waitFor("clock set") { AppPreference["PREF_KEY_DATE_TIME", ""].isNotEmpty() }
        // After a failed write the screen stays open.
        assertFalse(a.isFinishing)
    }

    @Test
    fun memoryShowsThePartitionSetting() {
        config["partition_storage"] = "2"
        val a = read(MemoryActivity::class.java, R.id.partition_setting_et)
        // Partition value "2" must be shown as the even split text.
        assertEquals("Driving 50%, parking 50%", text(a, R.id.partition_setting_et))
    }

    @Test
    fun systemShowsInfoAndWritesItsSettings() {
        val a = read(SystemActivity::class.java, R.id.lcd_setting_av)
        assertEquals("M7", text(a, R.id.modelText))
        assertEquals("1.0.0", text(a, R.id.versionText))
        assertEquals("Always on", text(a, R.id.lcd_setting_av))
        assertEquals("12345678", text(a, R.id.wifi_et))
        assertTrue(a.findViewById<SwitchButton>(R.id.sb_use_listener).isChecked)

        pick(a, R.id.speed_unit_av, 1)
        click(a, R.id.sb_use_listener)
        // A password with "&", "=" and a space must reach the camera exactly as typed.
        a.findViewById<EditText>(R.id.wifi_et).setText("ab&c=d 1")
        adjust(a)
        Host.waitFor("written") { a.isFinishing }
        assertEquals("1", config["gps_speed"])
        assertEquals("0", config["security_led"])
        assertEquals("ab&c=d 1", config["wifi_passwd"])
        // The LED choice is also kept locally, in PREF_KEY_SECURITY_LED.
        assertFalse(AppPreference["PREF_KEY_SECURITY_LED", true])
    }

    @Test
    fun adasRowIsHiddenInTheMenuAndTheScreenWorksWhenStarted() {
        // The menu is built without the connect extra; the ADAS row is hidden either way.
        val menu = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.GONE, menu.findViewById<View>(R.id.adas_cl).visibility)

        config["safe_assist"] = "1"
        config["adas_fcws"] = "9" // an option newer than the app's list
        val a = read(AdasActivity::class.java, R.id.safety_helper_at)
        assertEquals("On", text(a, R.id.safety_helper_at))
        // An option value the app cannot show hides that warning row instead of failing the read.
        assertEquals(View.GONE, a.findViewById<View>(R.id.front_crash_warning_ti).visibility)
        pick(a, R.id.line_out_at, 1)
        adjust(a)
        Host.waitFor("written") { a.isFinishing }
        assertEquals("1", config["adas_ldws"])
        // The unknown option is written back untouched.
        assertEquals("9", config["adas_fcws"])
    }

    @Test
    fun pinIsDecodedFromAndEncodedToTheCamerasForm() {
        // The camera stores the PIN in a different form from the four digits shown. The pairs
        // asserted here are the expected translations in each direction.
        config["secret"] = "525364"
        val a = read(SystemActivity::class.java, R.id.lcd_setting_av)
        assertEquals("0815", text(a, R.id.password_et))
        a.findViewById<EditText>(R.id.password_et).setText("9999")
        adjust(a)
        Host.waitFor("written") { config["secret"] == "151587896" }

        val b = read(SystemActivity::class.java, R.id.lcd_setting_av)
        assertEquals("9999", text(b, R.id.password_et))
        b.findViewById<EditText>(R.id.password_et).setText("")
        adjust(b)
        // An empty PIN is written as "0".
        Host.waitFor("cleared") { config["secret"] == "0" }
    }

    @Test
    fun languageIsShownAndSentByTheCamerasNumbers() {
        config["lang"] = "2"
        val a = read(SystemActivity::class.java, R.id.language_setting_av)
        // The drop-down order is not the camera's numbering. Camera "2" shows French and "3" shows
        // English, while positions 0 and 1 write "1" and "2".
        assertEquals("French", text(a, R.id.language_setting_av))
        pick(a, R.id.language_setting_av, 0)
        adjust(a)
        Host.waitFor("written") { config["lang"] == "1" }

        config["lang"] = "3"
        val b = read(SystemActivity::class.java, R.id.language_setting_av)
        assertEquals("English", text(b, R.id.language_setting_av))
        pick(b, R.id.language_setting_av, 1)
        adjust(b)
        Host.waitFor("written") { config["lang"] == "2" }
    }

    @Test
    fun aFailedReadShowsTheReadErrorWhoseOkClosesTheScreen() {
        // The read result is FAIL. Each screen is opened first with the camera answering and then
        // with it silent, and every one must show the read error.
        config["result"] = "FAIL"
        for (answering in listOf(true, false)) {
            camera.setAnswering(answering)
            for (c in listOf(RecordingActivity::class.java, SensitivityActivity::class.java, SoundActivity::class.java,
                    TimeActivity::class.java, MemoryActivity::class.java, SystemActivity::class.java, AdasActivity::class.java)) {
                ShadowDialog.reset()
                val a = open(c)
                assertEquals(a.getString(R.string.setting_read_config_error), errorDialog("read error in ${c.simpleName}"))
                (ShadowDialog.getLatestDialog() as CustomOneButtonDialog).okBtn!!.performClick()
                // Tapping OK on the read error closes the screen.
                assertTrue(a.isFinishing)
            }
        }
    }

    @Test
    fun aFailureReplyWithoutTheSettingsShowsTheReadError() {
        // Clearing the map leaves a FAIL reply that carries only a message and no settings.
        config.clear()
        config["result"] = "FAIL"
        config["msg"] = "busy"
        for (c in listOf(RecordingActivity::class.java, SoundActivity::class.java, TimeActivity::class.java,
                MemoryActivity::class.java, SystemActivity::class.java)) {
            ShadowDialog.reset()
            val a = open(c)
            assertEquals(a.getString(R.string.setting_read_config_error), errorDialog("read error in ${c.simpleName}"))
        }
        // Even with an OK result, the memory screen has no partition value to show, so it still
        // reports the read error.
        config["result"] = "OK"
        ShadowDialog.reset()
        val m = open(MemoryActivity::class.java)
        assertEquals(m.getString(R.string.setting_read_config_error), errorDialog("no partition setting"))
    }

    @Test
    fun anOkReplyWithAValueTheScreenCannotShowGivesTheReadError() {
        // Each value is out of range or not a number for one of the four screens opened below.
        config["parking_mode"] = "4"
        config["gps_speed"] = "2"
        config["time_zone"] = "27"
        config["vol_speaker"] = "loud"
        for (c in listOf(RecordingActivity::class.java, SystemActivity::class.java, TimeActivity::class.java,
                SoundActivity::class.java)) {
            ShadowDialog.reset()
            val a = open(c)
            assertEquals(a.getString(R.string.setting_read_config_error), errorDialog("read error in ${c.simpleName}"))
        }
    }

    @Test
    fun aFailedWriteShowsTheWriteError() {
        val a = read(RecordingActivity::class.java, R.id.parking_mode_at)
        pick(a, R.id.parking_mode_at, 1)
        // With cut_volt gone from the map, the write is expected to fail and show the write error.
        config.remove("cut_volt")
        adjust(a)
        assertEquals(a.getString(R.string.setting_write_error), errorDialog("refused"))

        // Restores cut_volt so the next screen's read succeeds.
        config["cut_volt"] = "0"
        val b = read(SoundActivity::class.java, R.id.sound_slider_circle)
        b.findViewById<Slider>(R.id.sound_slider).value = 0f
        // The camera stops answering before the write, so the write times out instead of being
        // refused.
        camera.setAnswering(false)
        adjust(b)
        assertEquals(b.getString(R.string.setting_write_error), errorDialog("no answer"))
        // A failed write keeps the screen open.
        assertFalse(b.isFinishing)
    }

    @Test
    fun backWithoutChangesLeavesAndCancelLeavesWithoutWriting() {
        val a = read(RecordingActivity::class.java, R.id.parking_mode_at)
        click(a, R.id.arrow_btn)
        assertTrue(a.isFinishing)

        val b = read(RecordingActivity::class.java, R.id.parking_mode_at)
        pick(b, R.id.parking_mode_at, 3)
        click(b, R.id.arrow_btn)
        (ShadowDialog.getLatestDialog() as CustomTwoButtonDialog).cancelBtn!!.performClick()
        assertTrue(b.isFinishing)
        assertFalse(camera.requests().any { it.contains("set_cfg") })
    }

    @Test
    fun losingTheConnectionShowsThePopupOnce() {
        val app = RuntimeEnvironment.getApplication()
        // Grants every permission the manifest requests, so MainActivity can connect without a
        // prompt.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the footer shows the connected text before a settings screen is opened.
        Host.waitFor("connected") { text(home, R.id.footer_connection_text) == home.getString(R.string.footer_connection_completion) }
        val a = read(SoundActivity::class.java, R.id.sound_slider_circle)
        ShadowDialog.reset()
        // Once the camera stops answering, the lost connection must raise the connection popup.
        camera.setAnswering(false)
        assertEquals(a.getString(R.string.dialog_connection_title), errorDialog("connection popup"))
        val popup = ShadowDialog.getLatestDialog()
        // A second disconnect report must not replace the popup already showing.
        a.onConnectionStateChange(false)
        Host.pump()
        assertSame(popup, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theSharedTimePickerOpensAtTheHourOfDay() {
        // The shared picker must open at hour 15, the hour just set on its calendar.
        DateTimePicker.setCalendarTime(15, 30)
        DateTimePicker.showTimePicker(open(TimeActivity::class.java), 0, SupportedTimePickerDialog.OnTimeSetListener { _, _, _ -> }, true)
        assertEquals(15, shadowOf(ShadowDialog.getLatestDialog() as TimePickerDialog).hourOfDay)
    }
}
