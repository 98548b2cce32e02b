// Stand-in for the host platform: frontend request executor
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap

class FrontendAsyncRequestExecutor private constructor(session: ClientAppSession) {
  val sentModels = Signal<RdRequest>()

  @Volatile
  var lastQueuedRequest: Long = -1L
    private set

  /**
   * Nothing is sent to a backend here: the model only counts as queued and is fired on sentModels,
   * unlike the platform executor, which sends it.
   */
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
