// Stand-in for the host platform: the frontend's executor that sends requests to the backend.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap

/**
 * Sends the frontend's requests of one session to the backend: each submitted request becomes its model
 * and is fired on [sentModels], which the session's protocol listens to.
 */
class FrontendAsyncRequestExecutor private constructor(session: ClientAppSession) {
  val sentModels = Signal<RdRequest>()

  /** The number of the last request sent (counted from 0), or -1 before the first. */
  @Volatile
  var lastQueuedRequest: Long = -1L
    private set

  suspend fun submitRequest(request: FrontendSimpleRequest) {
    val model = request.createModel()
    synchronized(this) { lastQueuedRequest++ }
    sentModels.fire(model)
  }

  companion object {
    private val executors = ConcurrentHashMap<ClientAppSession, FrontendAsyncRequestExecutor>()

    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      executors.computeIfAbsent(session) { FrontendAsyncRequestExecutor(it) }
  }
}
