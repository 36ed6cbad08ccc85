/*
 * Listens on PORT and handles each client according to its first byte. start launches a Waiter
 * that accepts sockets and passes each to manageConnection on a new thread. APP_PING_TAG is echoed
 * with the length-prefixed server name, and the socket is then closed. The byte 52 is echoed, the
 * client's length-prefixed name is read, the connection is reported with its streams, and the
 * waiter is interrupted, so listening stops after the first real connection. isRunning keeps start
 * from launching a second Waiter while one is still running.
 */
package com.jalnoza.pl_lan.behavior.server

import com.jalnoza.pl_lan.ILANCallbacks
import com.jalnoza.pl_lan.util.APP_PING_TAG
import com.jalnoza.pl_lan.util.PORT
import com.jalnoza.pl_lan.util.Logger
import java.net.ServerSocket
import java.net.Socket

internal class ServerLAN(private val callbacks: ILANCallbacks) {
    private var isRunning: Boolean = false
    /**
     * This first Waiter is never started; stop() before start() interrupts and joins it, and join
     * returns at once on a thread that was never started.
     */
    private var waiter: Waiter = Waiter(this, "")
    private var lastSocket: Socket? = null

    fun start(name: String) {
        if (isRunning)
            return

        Logger.log("PluginLAN", "server started")

        isRunning = true

        waiter = Waiter(this, name)
        waiter.start()
    }

    fun stop() {
        Logger.log("PluginLAN", "stopped listening")
        waiter.interrupt()
        // The waiter clears isRunning as it ends, so a start() right after stop() is not refused.
        if (Thread.currentThread() != waiter)
            // Skipped when stop runs on the waiter itself, which would otherwise wait on itself
            // forever.
            waiter.join()
    }

    fun disconnect() {
        lastSocket?.close()
    }

    internal fun manageConnection(socket: Socket, name: String) {
        Logger.log("PluginLAN", "New user have connected: ${socket.inetAddress.hostAddress}")
        try {
            val inStream = socket.getInputStream()
            val outStream = socket.getOutputStream()

            // At end of stream this is -1, which matches no case, so the socket is closed.
            val msg = inStream.read()

            when (msg) {
                APP_PING_TAG -> {
                    Logger.log("PluginLAN", "client is searching for app")
                    outStream.write(APP_PING_TAG)
                    val nameBytes = name.toByteArray()
                    outStream.write(nameBytes.size)
                    outStream.write(nameBytes)
                    outStream.flush()
                    socket.close()
                }
                52 -> {
                    Logger.log("PluginLAN", "client is connecting")
                    outStream.write(52)
                    //read client's name
                    val clientNameBytes = ByteArray(inStream.read())
                    inStream.read(clientNameBytes)

                    Logger.log("PluginLAN", "Connected to ${socket.inetAddress.hostAddress}")
                    // The socket is left open, and the callback now owns its streams.
                    lastSocket = socket
                    callbacks.onConnected(true, String(clientNameBytes), inStream, outStream)
                    // Interrupting closes the server socket, so no later client is accepted.
                    waiter.interrupt()
                }
                else -> socket.close()
            }

        } catch (e: Exception) {
            Logger.log("PluginLAN", "Wrong connection: ${socket.inetAddress.hostAddress}")
            runCatching { socket.close() }
        }
    }

    private class Waiter(private val serverLAN: ServerLAN, private val broadcastName: String) : Thread() {
        /**
         * Written by the waiter thread and read by interrupt() on another thread.
         */
        @Volatile
        private var serverSocket: ServerSocket? = null

        override fun interrupt() {
            super.interrupt()
            // Closing makes a blocked accept throw, which is caught below.
            runCatching { serverSocket?.close() }
        }

        override fun run() {
            try {
                val serverSocket = ServerSocket(PORT)
                this.serverSocket = serverSocket

                // The flag is checked between accepts, and interrupt() also closes the socket so a
                // blocked accept returns at once.
                while (!interrupted()) {
                    val socket = serverSocket.accept()
                    // Each client runs on its own thread, so a slow client never holds up accept.
                    Thread { serverLAN.manageConnection(socket, broadcastName) }.start()
                }

                serverSocket.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached after a normal exit or any exception, such as the port being in use, so
            // start can run again.
            serverLAN.isRunning = false
            Logger.log("PluginLAN", "Listening stopped")
        }
    }
}
