/*
 * Wraps a socket as a connection launch result. awaitClosed reads and discards input on the IO
 * dispatcher until end of stream or a read error, then closes the socket either way.
 */
package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.connection.session.ConnectionLaunchResult
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionSession(private val socket: Socket) : ConnectionLaunchResult {
  suspend fun awaitClosed() = withContext(Dispatchers.IO) {
    runCatching { socket.getInputStream().use { input -> while (input.read() >= 0) Unit } }
    socket.close()
  }

  fun close() = socket.close()
}
