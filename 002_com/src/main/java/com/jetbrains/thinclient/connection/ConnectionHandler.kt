/*
 * Connection scaffolding. ConnectionHandler subclasses implement connect and the reconnection
 * callback, and share a ConnectionContext holding session info and ping properties.
 * ConnectionLifetimes hands out nested lifetimes, so taking a new one ends the previous one.
 * ConnectionProbe builds a coroutine block that repeatedly tries a TCP connect to the URI's host
 * and port and logs the outcome.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

data class ConnectionInfo(val uri: URI)

data class SessionInfo(val sessionId: String, val addressType: String)

class PingStatistics {
  val pingDirect = Property(0L)
  val pingUiThread = Property(0L)
}

class ConnectionContext(val sessionInfo: SessionInfo, val pingStatistics: PingStatistics = PingStatistics())

class ConnectionLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  /**
   * Synchronized, so concurrent callers cannot both keep a live lifetime: each call terminates the
   * previous nested lifetime before creating the next.
   */
  @Synchronized
  fun next(): Lifetime {
    current?.terminate()
    return parent.createNested().also { current = it }
  }
}

abstract class ConnectionHandler(val connectionContext: ConnectionContext, lifetime: Lifetime) {
  private val connectionLifetimes = ConnectionLifetimes(lifetime)

  fun getConnectionLifetimes(): ConnectionLifetimes = connectionLifetimes

  abstract suspend fun connect(lifetime: Lifetime, connectionInfo: ConnectionInfo)

  abstract fun onReconnectionSucceeded(duration: Duration)

  /**
   * Prefixes the session id so lines from different sessions can be told apart; for example,
   * session abc logs "[abc] message".
   */
  fun logWithSession(logger: Logger, message: String, t: Throwable? = null) {
    logger.info("[${connectionContext.sessionInfo.sessionId}] $message", t)
  }

  companion object {
    val connectionHandlerLogger: Logger = Logger.getInstance(ConnectionHandler::class.java)
  }
}

fun ConnectionProbe(connectionInfo: ConnectionInfo, scope: CoroutineScope): suspend CoroutineScope.() -> Unit = {
  val host = connectionInfo.uri.host
  val port = connectionInfo.uri.port
  while (isActive && host != null && port > 0) {
    val reachable = withContext(Dispatchers.IO) {
      // Any failure counts as unreachable. With a 1000 ms connect timeout plus a 1000 ms delay,
      // each round takes at most about two seconds.
      runCatching { Socket().use { it.connect(InetSocketAddress(host, port), 1000) } }.isSuccess
    }
    ConnectionHandler.connectionHandlerLogger.debug("probe ${connectionInfo.uri}: reachable=$reachable")
    delay(1000)
  }
}
