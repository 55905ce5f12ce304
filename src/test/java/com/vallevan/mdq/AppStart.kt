/*
 * Drives the app from start to finish under Robolectric. start boots StandInCamera and the Host
 * services, grants every permission the manifest requests, then loops, building each activity from
 * the intent the one before it started. settle polls the current activity for its next in-app
 * intent, and show renders the decor view to a PNG and prints the visible texts that the recursive
 * texts walk collects. The camera and Host are stopped in finally, even when a screen throws.
 */
package com.vallevan.mdq

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
import com.vallevan.mdq.ui.view.activity.GuideActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInCamera
import java.io.File
import java.nio.file.Files

/**
 * The start (not a test; run by name: `mvn test -Dtest=AppStart`). It runs the program as its host
 * would: starts the stand-in camera on 127.0.0.1 (serving the folder -Dvideos names, else an empty
 * one), creates the app from its manifest under Robolectric, launches the launcher activity and
 * follows each activity it opens, allowing the permissions it asks for and pressing the guide's Next and Done as a user would. For each
 * screen it writes target/screens/<n>-<activity>.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val videos = System.getProperty("videos")?.let(::File) ?: Files.createTempDirectory("videos").toFile()
        val camera = StandInCamera(videos).apply { start() }
        try {
            Host.start(M7PingService::class.java, M7DataService::class.java)
            val app = RuntimeEnvironment.getApplication()
            // the user allows what the app asks for
            shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName,
                PackageManager.GET_PERMISSIONS).requestedPermissions!!)
            // If the package has no launcher activity this is null and the loop never runs.
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var screen = 0
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                // setup() takes the activity through create, start and resume, so its views exist
                // before settle and show.
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                var next = settle(activity)
                show(activity, ++screen)
                // A guide that opens nothing by itself is clicked through with Next, with Host
                // pumped after each click, until it finishes; then settle picks up the screen it
                // opened.
                if (next == null && activity is GuideActivity) {
                    val button = activity.findViewById<Button>(R.id.button_next)
                    while (!activity.isFinishing) { button.performClick(); Host.pump() }
                    next = settle(activity)
                }
                intent = next
            }
        } finally {
            Host.stopAll()
            camera.stop()
        }
    }

    /**
     * Lets the screen run for a few seconds of wall clock, or until it opens another of the app's
     * screens, which it returns (a library's screen, such as the permission request, is left to it).
     */
    private fun settle(activity: Activity): Intent? {
        // Each pass sleeps 50 ms and then pumps Host, until 4000 ms of wall clock have passed.
        val end = System.currentTimeMillis() + 4000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            Host.pump(50)
            // Reading nextStartedActivity removes that intent from the shadow's queue, so an
            // intent that fails the package check is dropped and polling goes on.
            val next = shadowOf(activity).nextStartedActivity ?: continue
            // A prefix match on the package name: an activity under the app's package counts, one
            // from a library does not.
            if (next.component!!.className.startsWith(activity.packageName)) return next
        }
        return null
    }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        // Floored at 1 px because createBitmap throws on a zero width or height, as a view that
        // was never laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen $screen: ${activity.javaClass.simpleName} ($file)")
        texts(root).forEach { println("   $it") }
    }

    /**
     * isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
     * whole; Buttons are TextViews, so their labels print too, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
