/*
 * Opens a TCP socket to the host and port of the flow arguments on the IO dispatcher and maps the
 * outcome to a launch result. Success yields a session that owns the socket. A missing address, a
 * refused connection or an unresolvable host yields refused. Any other IO failure, such as the
 * 10-second timeout, yields dropped.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.session.ConnectionDropped
import com.jetbrains.thinclient.connection.session.ConnectionLaunchResult
import com.jetbrains.thinclient.connection.session.ConnectionRefused
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ConnectionSession
import java.io.IOException
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConnectionLauncher {
  suspend fun launch(arguments: ConnectionFlowArguments): ConnectionLaunchResult = withContext(Dispatchers.IO) {
    val host = arguments.url.host ?: return@withContext ConnectionRefused()
    // URI reports a missing port as -1, so takeIf turns that into a refused result.
    val port = arguments.url.port.takeIf { it > 0 } ?: return@withContext ConnectionRefused()
    val socket = Socket()
    try {
      socket.connect(InetSocketAddress(host, port), 10_000)
      ConnectionSession(socket)
    }
    catch (e: ConnectException) {
      socket.close()
      ConnectionRefused()
    }
    catch (e: UnknownHostException) {
      socket.close()
      ConnectionRefused()
    }
    catch (e: IOException) {
      socket.close()
      ConnectionDropped()
    }
  }
}
