/*
 * Sweeps an IPv4 network for hosts that answer a reachability check, then for hosts running the
 * app. ping works out the address range from an address and a prefix length and splits it into
 * THREADS_COUNT contiguous portions, with one PingThread per portion. For each reachable host a
 * thread runs testApp, which exchanges APP_PING_TAG and reads a length-prefixed name. The
 * callbacks and localIp are shared object state that each ping call replaces. The last PingThread
 * to leave pingThreads fires onScanEnd.
 */
package com.jalnoza.pl_lan.behavior.client

import com.jalnoza.pl_lan.util.APP_PING_TAG
import com.jalnoza.pl_lan.util.CONNECTION_TIMEOUT
import com.jalnoza.pl_lan.util.PING_TIMEOUT
import com.jalnoza.pl_lan.util.PORT
import com.jalnoza.pl_lan.util.THREADS_COUNT
import com.jalnoza.pl_lan.util.Logger
import com.jalnoza.pl_lan.util.adrIntToString
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.ceil
import kotlin.math.pow

internal object Scanner {
    private var onDeviceFound: ((String, String) -> Unit)? = null
    private var onScanEnd: (() -> Unit)? = null
    private var localIp: Long = 0
    private val pingThreads = ConcurrentLinkedQueue<PingThread>()

    fun ping(netIp: Long, maskLen: Int, onDeviceFound: (String, String) -> Unit, onScanEnd: () -> Unit) {
        localIp = netIp
        this.onDeviceFound = onDeviceFound
        this.onScanEnd = onScanEnd

        var bitMask = 0L

        for (i in 0 until maskLen) {
            bitMask += 1 shl (31 - i)
        }

        val ipFrom = netIp and bitMask
        var ipTo = ipFrom

        // Sets the low 32-maskLen bits: for a prefix of 24 it adds 128+64+...+1 = 255, so ipTo is
        // 192.168.1.255.
        for (i in maskLen + 1..32) {
            ipTo += 1 shl (32 - i)
        }

        Logger.log("PluginLAN", "Pinging from ${adrIntToString(ipFrom)} to ${adrIntToString(ipTo)}")

        val addressesCount = 2.0.pow((32 - maskLen).toDouble()).toLong()

        // Rounding up makes the portions cover the whole range: 256 addresses over 10 threads
        // gives 26 each.
        val portion = ceil(addressesCount / THREADS_COUNT.toDouble()).toLong()

        Logger.log("PluginLAN", "Addresses to test: $addressesCount")
        Logger.log("PluginLAN", "Portion: $portion")

        for (i in 0 until THREADS_COUNT) {
            // Each range is clamped to ipTo, so the tenth thread of that example scans .234 to
            // .255. With 4 addresses and 10 threads the later ranges start past ipTo; their
            // threads scan nothing and just remove themselves.
            pingRange(ipFrom + i * portion, Math.min(ipFrom + (i + 1) * portion - 1, ipTo))
        }
    }

    private fun pingRange(ipFrom: Long, ipTo: Long) {
        val pingThread = PingThread(ipFrom, ipTo)
        // Each thread is queued before it starts, so a fast thread cannot find the queue empty
        // while its siblings are still pending.
        pingThreads.add(pingThread)
        pingThread.start()
    }

    fun stopScanning() {
        for (pingThread in pingThreads) {
            // The flag is only checked before each address, so a check already under way finishes
            // first.
            pingThread.interrupt()
        }
    }

    /**
     * Connects to PORT, sends APP_PING_TAG and expects it echoed, then reads a one-byte length and
     * that many name bytes. Any failure is only logged, and the socket is closed in every case.
     */
    private fun testApp(ip: String) {
        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(ip, PORT), CONNECTION_TIMEOUT)
            val inStream = socket.getInputStream()
            val outStream = socket.getOutputStream()
            outStream.write(APP_PING_TAG)

            val response = inStream.read()

            if (response == APP_PING_TAG) {
                val nameLen = inStream.read()
                val nameBytes = ByteArray(nameLen)
                inStream.read(nameBytes)

                // This reports to the callback of the most recent ping call; de-duplication
                // happens in the caller.
                onDeviceFound?.invoke(ip, String(nameBytes))
            }

        } catch (e: Exception) {
            Logger.log("PluginLAN", "Found lan devices: Not connected to $ip. ${e.message}")
        } finally {
            socket.close()
        }
    }

    private class PingThread(private val ipFrom: Long, private val ipTo: Long) : Thread() {
        override fun run() {
            super.run()

            for (i in ipFrom..ipTo) {

                // an interrupted thread leaves without reporting the end of the scan
                if (isInterrupted) {
                    pingThreads.remove(this)
                    return
                }

                // The device's own address is skipped.
                if (i != localIp) {
                    val ip = adrIntToString(i)

                    try {
                        if (InetAddress.getByName(ip).isReachable(PING_TIMEOUT)) {
                            // The app check runs on its own thread so the sweep does not wait on
                            // connection timeouts. These threads are not in pingThreads, so
                            // onScanEnd can fire before their reports arrive.
                            Thread { testApp(ip) }.start()
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

            }
            pingThreads.remove(this)
            if (pingThreads.isEmpty()) {
                onScanEnd?.invoke()
            }
        }
    }

}
