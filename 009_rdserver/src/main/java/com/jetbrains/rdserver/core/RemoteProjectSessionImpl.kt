/*
 * A project session tied to a remote app session, plus a listener called with a lifetime when a
 * client session starts.
 */
package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

open class RemoteProjectSessionImpl(
  override val appSession: RemoteAppSessionImpl,
  override val project: Project,
  private val preloadedServices: List<Class<*>> = emptyList(),
) : ClientProjectSession {
  /**
   * Requests every listed service concurrently in the scope and returns once all are done; an
   * empty list returns at once, and awaitAll rethrows the first failure.
   */
  suspend fun preloadServices(scope: CoroutineScope) {
    preloadedServices.map { scope.async { project.getService(it) } }.awaitAll()
  }
}

fun interface RemoteClientSessionListener {
  fun start(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl)
}
