/*
 * Asks the registered backend transport creators for a configuration type in turn, returning the
 * first transport made or null.
 */
package com.jetbrains.rdserver.project

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.F.F.F.M
import com.intellij.platform.split.connection.registry.CreatorRegistry
import com.intellij.platform.split.connection.registry.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

internal val backendTransports: CreatorRegistry = CreatorRegistry(Lifetime.Eternal)

internal fun sessionLog(): Logger = Logger.getInstance(TracedConnectJob::class.java)

internal suspend fun awaitConnection(config: M, lifetime: LifetimeDefinition): TransportInfo? {
  for (creator in backendTransports.getCreatorsOfType(config)) {
    // A creator that returns null passes the turn to the next one.
    creator.createTransport(lifetime)?.let { return it }
  }
  return null
}
