/*
 * Callback that receives the list of scanned clients once a scan finishes.
 */
package com.mx7.test2.hotspotmanager

import java.util.ArrayList

interface FinishScanListener {      // Scan Clients
    fun onFinishScan(clients: ArrayList<ClientScanResult>)
}
