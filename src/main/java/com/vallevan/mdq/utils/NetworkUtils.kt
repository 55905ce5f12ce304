package com.vallevan.mdq.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Network Transport 가 wifi 혹은 cellular 인지 확인
 */
fun ConnectivityManager.hasTransport(transport: Int): Boolean {
    // This is null when there is no active network, which gives false.
    val actNw = this.getNetworkCapabilities(activeNetwork)
    return actNw != null && actNw.hasTransport(transport)
}

/**
 * Network Transport 가 wifi 가 맞는지 확인
 */
fun ConnectivityManager.isConnectedWifi(): Boolean {
    return hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

/**
 * Network Transport 가 Cellular 가 맞는지 확인
 */
fun ConnectivityManager.isConnectedCellular(): Boolean {
    return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}

/**
 * Network 가 인터넷에 연결되어 있는지 확인
 */
fun ConnectivityManager.isConnectedNetwork(): Boolean {
    // Only Wi-Fi or cellular counts, so ethernet returns false. Having a transport does not prove
    // the internet can be reached.
    return isConnectedCellular() || isConnectedWifi()
}

/**
 * Network 가 인터넷에 연결되어 있는지 확인
 */
fun Context.isConnectedNetwork(): Boolean {
    return getSystemService(ConnectivityManager::class.java).isConnectedNetwork()
}
