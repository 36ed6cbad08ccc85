/*
 * Finds app instances on the local IPv4 networks and opens a connection to one of them.
 * startScanning hands each non-loopback four-part interface address and its prefix length to
 * Scanner, and passes each device found to the callbacks once, de-duplicated by IP in
 * foundDevices. connect runs a blocking handshake on the calling thread: it sends the byte 52,
 * expects 52 back, then sends a one-byte length and the name bytes. It reports success with the
 * streams, or failure with nulls. lastSocket is what disconnect closes.
 */
package com.jalnoza.pl_lan.behavior.client

import com.jalnoza.pl_lan.ILANCallbacks
import com.jalnoza.pl_lan.util.CONNECTION_TIMEOUT
import com.jalnoza.pl_lan.util.PORT
import com.jalnoza.pl_lan.util.Logger
import com.jalnoza.pl_lan.util.adrStringToInt
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket

internal class ClientLAN(private val callbacks: ILANCallbacks) {
    /**
     * Maps IP to the name the device announced; it is cleared when each scan starts, so connect
     * falls back to the raw IP for a device missing from the latest scan.
     */
    private val foundDevices = HashMap<String, String>()
    private var isConnecting = false
    private var lastSocket: Socket? = null

    fun startScanning() {
        Logger.log("PluginLAN", "scanning start")
        foundDevices.clear()
        val networkInterfaces = NetworkInterface.getNetworkInterfaces()

        // Without an address to scan, the end is reported at once. Otherwise Scanner reports it once
        // every ping thread, of all the scans started here, has ended.
        var isScanning = false
        networkInterfaces?.toList()?.forEach { networkInterface ->
            if (networkInterface.interfaceAddresses.size != 0) {
                networkInterface.interfaceAddresses.forEach { inetAddress ->

                    val hostAdr = inetAddress.address.hostAddress

                    if (!hostAdr.startsWith("127.0.0.")) {
                        // IPv6 addresses contain no dots, so splitting them gives one part and
                        // they are skipped.
                        if (hostAdr.split(Regex("\\.")).size == 4) {
                            Logger.log("PluginLAN", "Net: $hostAdr")

                            val maskLen = inetAddress.networkPrefixLength

                            Logger.log("PluginLAN", "Mask: $maskLen")
                            isScanning = true
                            Scanner.ping(adrStringToInt(hostAdr), maskLen.toInt(),
                                    { ip, name ->
                                        Logger.log("PluginLAN", "Found $ip")
                                        // A repeated report of the same IP is dropped, so the
                                        // callbacks see each IP once per scan.
                                        if (!foundDevices.containsKey(ip)) {
                                            foundDevices[ip] = name
                                            callbacks.onDeviceFound(ip, name)
                                        }
                                    },
                                    {
                                        callbacks.onScanEnd()
                                    })
                        }

                    }
                }

            }
        }
        if (!isScanning)
            callbacks.onScanEnd()

    }

    fun connect(ip: String, name: String) {
        // A second call while one is in progress returns without any callback.
        if (isConnecting)
            return

        isConnecting = true

        Logger.log("PluginLAN", "Trying to connect")

        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(ip, PORT), CONNECTION_TIMEOUT)
            // This is set before the handshake, so disconnect can close the socket while it is
            // still in progress.
            lastSocket = socket
            val inStream = socket.getInputStream()
            val outStream = socket.getOutputStream()
            outStream.write(52)

            // At end of stream read returns -1, which is not 52, so this falls through to the
            // failure path.
            val response = inStream.read()

            if (response == 52) {
                Logger.log("PluginLAN", "Connected to ${socket.inetAddress.hostAddress}")
                val bytes = name.toByteArray()
                // write(Int) sends only the low eight bits, so the length prefix is one byte; a
                // name of five bytes sends 5 followed by those five bytes.
                outStream.write(bytes.size)
                outStream.write(bytes)
                outStream.flush()

                // On success the socket stays open and the caller owns the streams; the return
                // skips the close below.
                callbacks.onConnected(true, foundDevices[ip] ?: ip, inStream, outStream)
                isConnecting = false
                return
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("PluginLAN", "Failed connection")
        }

        // Reached on a wrong reply or on any exception; the socket is closed and failure is
        // reported with an empty name and null streams.
        isConnecting = false
        socket.close()
        callbacks.onConnected(false, "", null, null)
    }

    fun disconnect() {
        lastSocket?.close()
    }
}
