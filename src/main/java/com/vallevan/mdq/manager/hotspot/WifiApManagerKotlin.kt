/*
 * Reads the device's neighbour table: getARPIps parses ip neigh show output into IP/address pairs,
 * and getMacAddressForIp scans /proc/net/arp for one IP. Errors are logged and yield a partial
 * list or null.
 */
package com.vallevan.mdq.manager.hotspot

import android.util.Log
import java.io.BufferedReader
import java.io.FileReader
import java.io.InputStreamReader

@Suppress("BlockingMethodInNonBlockingContext")
fun getARPIps(): MutableList<Pair<String, String>>? {
    // Outputs ARP ips.
    val output = mutableListOf<Pair<String, String>>()
    try {
        // Runs the command without a shell; the process is waited on before its output is read.
        val process = Runtime.getRuntime().exec("ip neigh show")
        process.waitFor()

        val reader = BufferedReader(InputStreamReader(process.inputStream))

        reader.forEachLine {
            if (!it.contains("FAILED")) {
                val ipAddrValues = it.split("\\s+".toRegex())
                if (ipAddrValues.size > 4 && ipAddrValues[0].matches("([0-9]{1,3}\\.){3}[0-9]{1,3}".toRegex())) {
                    output.add(Pair(ipAddrValues[0], ipAddrValues[4]))
                }
            }
        }

        val errorReader = BufferedReader(InputStreamReader(process.errorStream))
        errorReader.forEachLine {
            Log.e("WifiAPManagerKotlin", it)
        }

        reader.close()
        errorReader.close()
        process.destroy()

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return output
}

/**
 * Gets the mac address for the given ip from the ARP table.
 *
 * @param ipAddress The ip address to look up.
 * @return
 * The mac address, or null if it was not found or the ARP table could not be read.
 */
fun getMacAddressForIp(ipAddress: String?): String? {
    val bufferedReader: BufferedReader = try {
        BufferedReader(FileReader("/proc/net/arp"))
    } catch (e: java.lang.Exception) {
        Log.e("MyClass", "Exception reading the arp table.", e)
        return null
    }
    try {
        bufferedReader.use { reader ->
            while (true){
                reader.readLine()?.let { line ->
                    if (line.split("\\s+".toRegex())[0] == ipAddress!!) {
                        // No IP has a colon, so the first colon is two characters into the MAC; 17
                        // characters cover aa:bb:cc:dd:ee:ff.
                        val macIdx = line.indexOf(":") - 2
                        val macEndIdx = macIdx + 17
                        if (macIdx < 0 || macEndIdx >= line.length) {
                            Log.w("MyClass", "Found ip address line, but mac address was invalid.")
                        } else {
                            val mac = line.substring(macIdx, macEndIdx)
                            return mac
                        }
                    }
                } ?: break
            }
            return null
        }
    } catch (e: java.lang.Exception) {
        Log.e("MyClass", "Exception reading the arp table.", e)
        return null
    }
}
