/*
 * Checks how App treats an assigned camera address and how the result reaches BBXlib; Host is
 * stopped after each test.
 */
package com.vallevan.mdq

import com.tallaren.bbxlib.BBXlib
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() = Host.stopAll()

    @Test
    fun fixedAddressIsReplacedBySettingAndBecomesTheCameraBaseUrl() {
        // The assigned address is expected to give way to the mdq.camera.address property, and
        // dynamicUrl and BBXlib's baseUrl are built from the result.
        app.URL = "192.168.10.1"

        assertEquals(System.getProperty("mdq.camera.address"), app.URL)
        assertEquals("http://${app.URL}:8888/action/", app.dynamicUrl)
        assertEquals(app.dynamicUrl, BBXlib.apiConfig.baseUrl)
    }
}
