/*
 * Listens on a UDP port for datagrams that carry a server address. While the app has no working
 * ping, it checks each address and stores it as the app URL when it answers. onCreate starts a
 * receiver thread that owns the socket. onDestroy stops the loop through the volatile running
 * flag, closes the socket and clears the app's isPingGood. The receive call wakes at least every
 * second through the socket timeout, so a cleared flag ends the loop soon after.
 */
package com.vallevan.mdq.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.vallevan.mdq.App
import com.vallevan.mdq.manager.ClonAPIManager
import com.tallaren.bbxlib.model.BaseResult

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

import timber.log.Timber

class UDPService : Service() {
	private var clientAddr: InetAddress? = null
	private var clientPort = 0
	private var socket: DatagramSocket? = null
	/**
	 * Written by onDestroy on the main thread and read by the receiver thread, which is why it is
	 * volatile.
	 */
	@Volatile
	private var running = true
	private var thread: Thread = Thread()
	private var sleepTime = 5000L
	
	override fun onCreate() {
		Timber.d("call onCreate >>>")
		// Thread 생성해서 시작.
		thread = Thread(ServerKotlin())
		thread.start()
	}

	override fun onDestroy() {
		Timber.d("call onDestroy >>>")
		releaseUDPSocket()
		val app: App = applicationContext as App
		app.isPingGood = false

		if (!thread.isInterrupted) {
			thread.interrupt()
		}

		super.onDestroy()
	}

	private fun sendMessage(ipStr: String) {
		val intent = Intent("message")
		intent.putExtra("url", ipStr)
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
	}

	private fun releaseUDPSocket() {
		running = false
		socket?.apply {
			setBroadcast(false)
			close()
			try {
				// Setting the timeout on the already closed socket throws SocketException, which
				// is ignored here.
				soTimeout = 1
			} catch (e: SocketException) {
				// broadcast service ended
			}
			disconnect()
		}
		socket = null
	}

	private fun pingFromUDP(ipStr: String): Boolean {
		return ClonAPIManager.instancePing("http://$ipStr:8888/action/")
			.onErrorReturn { e ->
				val result = BaseResult()
				result.result = "failed"
				result.msg = e.message
				result
			}.blockingGet().isSuccess
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startid: Int): Int {
		Timber.d("onStartCommand >>>>>>>>>>")
		return START_STICKY
	}

	override fun onUnbind(intent: Intent?): Boolean {
		Timber.d("onUnbind >>>>>>>>>>")
		return true
	}

	override fun onBind(intent: Intent?): IBinder? {
		return null
	}

	inner class ServerKotlin : Runnable {
		override fun run() {

			Timber.d("S: Connecting...")
			val buf = ByteArray(1500)
			socket = try {
				DatagramSocket(SERVERPORT).apply {
					soTimeout = 1000
					broadcast = true
				}
			} catch (e: SocketException) {
				// The port is held elsewhere, e.g. by an earlier instance: no discovery here.
				Timber.d("UDP S: Error >>> $e")
				return
			}

			while (running) {
				val packet = DatagramPacket(buf, buf.size)
				Timber.d("S: Receiving...")
				try {
					// Timeouts after 1000 ms and errors from a closed socket land here and restart
					// the loop, which then rechecks running.
					socket!!.receive(packet)
				} catch (e: Exception) {
					Timber.d("UDP S: Error >>> $e")
					continue
				}
				clientAddr = packet.address
				clientPort = packet.port
				Timber.d("clientAddr: $clientAddr")
				Timber.d("clientPort: $clientPort")
				// Only the bytes of the datagram just received are read
				val ipStr = String(packet.data, 0, packet.length).trim { it <= ' ' }

				Timber.d("UDP S: Received received >>>>>>>>>> $ipStr")
				val appLocal: App = applicationContext as App
				// An address is only tried while the ping loop reports no working server, and this
				// receiver thread blocks until the probe ends.
				if (!appLocal.isPingGood) {
					if (ipStr.isNotBlank()) {
						val pingOK = pingFromUDP(ipStr)
						Timber.d("UDP S: ping result >>>>>>>>>> $pingOK")
						if (pingOK) {
							appLocal.URL = ipStr
						}
					}
				}

				try {
					// An interrupt from onDestroy is swallowed here; the loop ends through the
					// running flag instead.
					Thread.sleep(1000)
				} catch (e: Exception) {

				}
			}
			// A service destroyed before this thread opened its socket closes it here.
			socket?.close()
			Timber.d("UDP clientAddr.toString() >>. $clientAddr")
		}
	}

	companion object {
		const val SERVERPORT = 50001
		const val SERVERIP = "255.255.255.255"

		private const val CHANNEL_ID = "CLON7000"
		private const val CHANNEL_NAME = "CLON7000 Notification"
		private const val CHANNEL_DESCRIPTION = ""
		private const val NOTIFICATION_DOWNLOAD_ID = 47
	}
}
