/*
 * Wraps a UDP socket for SSDP discovery in one of two modes. Mode 0, built from a Context, picks a
 * network that avoids a VPN where possible and holds a Wi-Fi multicast lock when that network is
 * Wi-Fi. It then opens a MulticastSocket bound to that network, with a 500 ms read timeout, the
 * SSDP group address and a 4096-byte buffer. receive2 returns one reply per call, or null on
 * timeout. close releases the socket and lock in mode 0. In mode 1, close instead invokes holder
 * as a function and closes the Closeable it returns.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import java.io.Closeable
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.SocketTimeoutException

internal class SsdpClient private constructor(
    val mode: Int
) : Closeable {
    var connectivityManager: ConnectivityManager? = null
    var activeNetwork: Network? = null
    var multicastLock: WifiManager.MulticastLock? = null
    var socket: MulticastSocket? = null

    // Multicast group address in mode 0, resource provider in mode 1.
    var holder: Any? = null

    var receiveBuffer: ByteArray? = null

    /**
     * Mode 1 leaves every field null. holder must hold a function returning a Closeable before
     * close is called.
     */
    constructor() : this(1)

    constructor(context: Context): this(0) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        this.connectivityManager = connectivityManager
        var network: Network? = connectivityManager.activeNetwork
        val allNetworks = connectivityManager.allNetworks
        val transportsOf = ActionFunction(3, this)
        // The result of transportsOf is treated as a set of NetworkType values.
        if (network != null && NetworkType.VPN in (transportsOf(network) as Set<*>)) {
            // Behind a VPN, prefer a non-VPN Wi-Fi or Ethernet network for local discovery.
            val preferred = allNetworks.firstOrNull { candidate ->
                val zone = transportsOf(candidate) as Set<*>
                NetworkType.VPN !in zone && (NetworkType.WIFI in zone || NetworkType.ETHERNET in zone)
            }
            // If no non-VPN Wi-Fi or Ethernet network exists, the VPN network is kept.
            if (preferred != null) network = preferred
        }
        activeNetwork = network
        val usableOnWifi = network?.let(connectivityManager::getNetworkCapabilities)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        multicastLock = if (usableOnWifi) {
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                .createMulticastLock("kestrel-ssdp").apply {
                    // A lock that is not reference-counted is freed by a single release, however
                    // many times it was acquired.
                    setReferenceCounted(false)
                    acquire()
                }
        } else null
        var opened: MulticastSocket? = null
        val socket = try {
            MulticastSocket().apply {
                opened = this
                soTimeout = 500
                // Failing to set the TTL is ignored, leaving the socket's default TTL.
                runCatching { timeToLive = 2 }
                network?.let { boundNetwork ->
                    boundNetwork.bindSocket(this)
                    // Interface selection is best-effort: a missing link name or a lookup failure
                    // leaves the socket's default interface.
                    connectivityManager.getLinkProperties(boundNetwork)?.interfaceName?.let { interfaceName ->
                        runCatching {
                            networkInterface = NetworkInterface.getByName(interfaceName)
                        }
                    }
                }
            }
        } catch (error: Exception) {
            // Release here because no instance exists to close when construction throws; the
            // socket opened so far is closed with it.
            opened?.close()
            // isHeld guards the release, so a lock that was never acquired is not released.
            multicastLock?.takeIf { it.isHeld }?.release()
            throw error
        }

        this.socket = socket
        holder = InetAddress.getByName("239.255.255.250")
        receiveBuffer = ByteArray(4_096)
    }

    fun receive2(): SsdpReply? = try {
        // The buffer is reused on every call, so the reply copies only packet.length bytes. This
        // keeps a later receive from changing an earlier reply.
        val packet = DatagramPacket(receiveBuffer as ByteArray, (receiveBuffer as ByteArray).size)
        socket!!.receive(packet)
        SsdpReply(
            packet.data.copyOf(packet.length),
            packet.address.hostAddress.orEmpty()
        )
    } catch (receiveFailed: SocketTimeoutException) {
        // Only a timeout maps to null. Any other I/O error propagates to the caller.
        null
    }

    override fun close() {
        when (mode) {
            0 -> {
                // Closing the socket is wrapped so a failure there still lets the lock release
                // run.
                runCatching { socket?.close() }
                multicastLock?.takeIf { it.isHeld }?.release()
            }
            else -> ((holder as Function0<*>).invoke() as Closeable).close()
        }
    }

}
