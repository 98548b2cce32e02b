package com.intellij.platform.split.connection.clients

import kotlinx.coroutines.CoroutineScope

internal class ConnectionPoller(registry: ClientRegistry) : suspend (CoroutineScope) -> Unit {
  private val registry: ClientRegistry

  init {
    this.registry = registry
  }

  override suspend fun invoke(scope: CoroutineScope) {
    // The loop is skipped while the registry's guard is set
    if (ClientRegistry.guard != null) return
    registry.runCleanupLoop(registry.lifetime, registry.duration)
  }
}
