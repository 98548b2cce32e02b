/*
 * Connection loop for one user, bound to a coroutine scope. A link request is either a disconnect
 * or a new connection URL. terminate cancels the whole scope, and trackConnection waits for a
 * session to close, then logs it.
 */
package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.session.ConnectionSession
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

sealed interface LinkRequest

class ConnectionFlowArguments(val userName: String, val url: URI)

class LinkConnectionLoop(val userName: String, private val scope: CoroutineScope) {
  object Disconnect : LinkRequest

  class NewConnection(val url: URI) : LinkRequest

  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  fun terminate() = scope.cancel()

  suspend fun trackConnection(urlFlow: MutableStateFlow<ConnectionInfo>, session: ConnectionSession) {
    try {
      session.awaitClosed()
      logger.info("connection to ${urlFlow.value.uri} closed")
    }
    finally {
      session.close()
    }
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
