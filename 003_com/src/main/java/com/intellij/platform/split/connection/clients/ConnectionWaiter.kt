package com.intellij.platform.split.connection.clients

import kotlinx.coroutines.CoroutineScope

internal class ConnectionWaiter(registry: ClientRegistry) : suspend (CoroutineScope) -> Unit {
  private val registry: ClientRegistry

  init {
    this.registry = registry
  }

  override suspend fun invoke(scope: CoroutineScope) {
    // The loop is skipped while the registry's guard is set
    if (ClientRegistry.guard != null) return
    registry.cleanupLoop(registry.lifetime, registry.duration)
  }
}
