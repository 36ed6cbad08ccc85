package com.jalnoza.pl_lan.util

/** TCP port the LAN server listens on and the client connects to. */
const val PORT = 52420

/** Milliseconds a socket connect may take. */
const val CONNECTION_TIMEOUT = 1000

/** Milliseconds a reachability ping may take. */
const val PING_TIMEOUT = 300

/** Threads that share one subnet sweep. */
const val THREADS_COUNT = 32

/** Byte a client sends to ask whether the game listens there; the server answers with the same byte. It differs from 52, the connect request. */
const val APP_PING_TAG = 37

object Logger {
    fun log(tag: String, msg: String) {
        println("$tag: $msg")
    }
}

/** "192.168.1.10" -> 3232235786: a dotted quad as an unsigned 32-bit number. */
fun adrStringToInt(address: String): Long =
        address.split(".").fold(0L) { acc, part -> (acc shl 8) or part.toLong() }

/** The reverse of adrStringToInt. */
fun adrIntToString(address: Long): String =
        (3 downTo 0).joinToString(".") { ((address shr (it * 8)) and 0xFF).toString() }
