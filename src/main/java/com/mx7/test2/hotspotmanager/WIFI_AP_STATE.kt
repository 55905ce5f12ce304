/*
 * Enumerates the five states a Wi-Fi access point can report.
 */
package com.mx7.test2.hotspotmanager

enum class WIFI_AP_STATE {    // Available states
    WIFI_AP_STATE_DISABLING,
    WIFI_AP_STATE_DISABLED,
    WIFI_AP_STATE_ENABLING,
    WIFI_AP_STATE_ENABLED,
    WIFI_AP_STATE_FAILED
}
