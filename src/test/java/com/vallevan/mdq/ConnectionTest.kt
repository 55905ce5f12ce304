/*
 * Drives the home screen against a local camera server and checks the whole connection lifecycle:
 * it connects, notices unanswered pings, disconnects on exit, adopts an address announced over
 * UDP, and survives a busy discovery port. Each test starts the camera and the ping and data
 * services through Host beforehand and destroys them afterwards, so no service or socket outlives
 * it. Tests that change the camera address system property restore it in a finally block, so later
 * tests see the usual value.
 */
package com.vallevan.mdq

import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.vallevan.mdq.manager.M7Manager
import com.vallevan.mdq.service.M7DataService
import com.vallevan.mdq.service.M7PingService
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
import standin.StandInCamera
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ConnectionTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh temporary folder as
     * the camera's video store.
     */
    private val camera = StandInCamera(Files.createTempDirectory("videos").toFile())

    @Before
    fun setUp() {
        camera.start()
        Host.start(M7PingService::class.java, M7DataService::class.java)
    }

    @After
    fun tearDown() {
        Host.stopAll()
        camera.stop()
    }

    /**
     * Reads the home screen's connection label; the tests compare it with the exact texts
     * Connected and No connection.
     */
    private fun footer(activity: MainActivity) =
        activity.findViewById<TextView>(R.id.footer_connection_text).text.toString()

    @Test
    fun homeConnectsThenShowsNoConnectionWhenTheCameraStopsAnswering() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.waitFor("connected") { footer(home.get()) == "Connected" }
        // Beyond the label changing, the connect request itself must have reached the camera.
        assertTrue(camera.requests().any { it.endsWith("/connect") })

        // From here only the ping loop can turn the label to No connection, because the connect
        // was already answered.
        camera.setAnswering(false)
        Host.waitFor("no connection") { footer(home.get()) == "No connection" }
        assertFalse(M7Manager.isConnectedNow()) // the connect was answered, the pings are not
    }

    @Test
    fun aCameraAnsweringOkInAnyCaseConnectsAndExitDisconnectsFully() {
        val address = System.getProperty("mdq.camera.address")
        val paths = mutableListOf<String>()
        // A second server that answers every path with an Ok result and records each path, so the
        // test can see the disconnect that exit sends.
        val other = HttpServer.create(InetSocketAddress("127.0.0.253", 8888), 0).apply {
            createContext("/") { ex ->
                paths += ex.requestURI.path
                val body = """{"result":"Ok","msg":""}""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // Set before the home screen is built, so its connection goes to the second server.
        System.setProperty("mdq.camera.address", "127.0.0.253")
        try {
            val home = Robolectric.buildActivity(MainActivity::class.java).setup()
            Host.waitFor("connected") { footer(home.get()) == "Connected" }

            home.pause().stop().destroy()
            assertFalse(M7Manager.isConnectedNow()) // before a ping still on its way can answer
            // The disconnect may arrive after destroy returns, so it is waited for instead of
            // asserted at once.
            Host.waitFor("disconnect sent") { "/action/disconnect" in paths }
        } finally {
            other.stop(0)
            System.setProperty("mdq.camera.address", address)
        }
    }

    @Test
    fun addressAnnouncedOnUdpIsPingedAndBecomesTheCameraAddress() {
        val address = System.getProperty("mdq.camera.address")
        System.setProperty("mdq.camera.address", "127.0.0.254")
        try {
            val app = RuntimeEnvironment.getApplication() as App
            // Starting from a different URL means the check below only passes once the announced
            // address has been taken up.
            app.URL = "192.168.10.1"
            Host.start()
            // The announcement is resent on every poll, so it is not lost if the app's listener
            // opens after the first one.
            Host.waitFor("discovered") { camera.announce(address); app.URL == address }
            assertEquals("http://$address:8888/action/", app.dynamicUrl)
        } finally {
            System.setProperty("mdq.camera.address", address)
        }
    }

    @Test
    fun aDiscoveryPortAlreadyTakenLeavesTheAppRunning() {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Any exception that escapes a thread is collected in crashes instead of reaching the
        // default handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Holding the announce port for two seconds keeps the app's listener from binding it
            // while the app runs.
            DatagramSocket(StandInCamera.ANNOUNCE_PORT).use {
                Host.pump() // the app's UDPService opens the port on its own thread
                Thread.sleep(2000)
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // An empty list means no thread died from the failed bind.
        assertEquals(listOf<Throwable>(), crashes)
    }
}
