package com.mx7.test2.hotspotmanager

/**
 * Plain holder. Every field is mutable and non-null.
 */
class ClientScanResult(      // class for client scan result
    var ipAddr: String, var hWAddr: String, var device: String, var isReachable: Boolean
)
