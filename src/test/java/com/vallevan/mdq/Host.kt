/*
 * Gives the Robolectric tests a host process. start builds the providers and the bound services,
 * pump turns recorded starts and stops into real service calls and runs the main looper, waitFor
 * repeats pump against the wall clock, and stopAll tears everything down. One map keyed by class
 * is shared by all of these, so a service the app starts and a service a test binds are the same
 * instance. The map lives in a singleton that outlasts each test, so tests call start in setUp and
 * stopAll in tearDown.
 */
package com.vallevan.mdq

import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * Does the host's part under Robolectric, where startService only records the intent and
 * bindService hands on whatever binder was registered: it creates the app's real services, runs
 * their start commands, hands on their binders, destroys the ones the app stops, and runs the main
 * looper in step with the wall clock.
 */
object Host {
    /**
     * One controller per service class; getOrPut in service makes a repeated start of the same
     * class reuse that instance.
     */
    private val services = mutableMapOf<Class<*>, ServiceController<out Service>>()

    /**
     * Creates the content providers the manifest declares (Robolectric leaves them out), then these
     * services, registering their binders for the app's bindService calls.
     */
    fun start(vararg bindable: Class<out Service>) {
        val app = RuntimeEnvironment.getApplication()
        // Cleared before this test's activities run, so their starts are counted from zero.
        freshProcessLifecycle()
        // providers is null when the manifest declares none, and the safe call then skips the
        // loop.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        bindable.forEach { service(it) }
    }

    private fun service(c: Class<out Service>): ServiceController<out Service> = services.getOrPut(c) {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, c)
        // create runs onCreate, and onBind is called once here. A null binder registers nothing,
        // so bindService cannot reach that service.
        Robolectric.buildService(c, intent).create().also {
            it.get().onBind(intent)?.let { binder ->
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, c), binder)
            }
        }
    }

    /**
     * A new process has no activity started yet; the process lifecycle singleton outlives a test
     * in this JVM, so the counts that earlier tests' activities left in it are cleared.
     */
    private fun freshProcessLifecycle() {
        val owner = ProcessLifecycleOwner.get()
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
    }

    /** Runs the services started and stopped since the last call, then the main looper's due tasks. */
    @Suppress("UNCHECKED_CAST")
    fun pump(millis: Long = 0) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val started = app.nextStartedService ?: break
            // Each recorded start becomes one onStartCommand on the shared instance, which is
            // created first if it was not already running.
            service(Class.forName(started.component!!.className) as Class<out Service>).startCommand(0, 1)
        }
        while (true) {
            val stopped = app.nextStoppedService ?: break
            // A stop for a class that was never created removes nothing and is skipped.
            services.remove(Class.forName(stopped.component!!.className))?.destroy()
        }
        // idleFor moves the looper clock on by millis and runs the tasks due by then; with 0 it
        // runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Pumps as the wall clock runs until the condition holds; fails after the timeout. */
    fun waitFor(what: String, timeoutMillis: Long = 30000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // The condition is checked right after a pump, so a condition that already holds
            // returns without sleeping.
            pump()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Sleeping 25 ms of real time and then advancing the looper 25 ms keeps delayed
            // main-thread tasks in step with background threads that run on the wall clock.
            Thread.sleep(25)
            pump(25)
        }
    }

    /** Destroys every service still running, as the end of the process would. */
    fun stopAll() {
        // Pending starts and stops are run first, so a service started in the last moments is
        // destroyed too.
        pump()
        services.values.forEach { it.destroy() }
        services.clear()
    }
}
