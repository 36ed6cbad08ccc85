package com.jalnoza.pl_lan

import java.io.InputStream
import java.io.OutputStream

/**
 * What the LAN server and client report: devices found by a scan, the scan's end, and a finished
 * connection attempt with the peer's name and its streams (null when it failed).
 */
interface ILANCallbacks {
    fun onDeviceFound(ip: String, name: String)

    fun onScanEnd()

    fun onConnected(success: Boolean, name: String, inStream: InputStream?, outStream: OutputStream?)
}
