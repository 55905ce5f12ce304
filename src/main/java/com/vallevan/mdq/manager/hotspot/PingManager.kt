/*
 * Singleton holding a shared, mutable isPingOn flag readable from anywhere.
 */
package com.vallevan.mdq.manager.hotspot

object PingManager {
    var isPingOn = false

    fun pingCheck(ip: String) {
    }
}
