package com.jetbrains.rdserver.project

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.F.F.F.M
import com.intellij.platform.split.connection.registry.CreatorRegistry
import com.intellij.platform.split.connection.registry.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The transport creators of this backend; a connect job takes its transport from those of its configuration's type. */
internal val backendTransports: CreatorRegistry = CreatorRegistry(Lifetime.Eternal)

/** The log of the backend's client sessions. */
internal fun sessionLog(): Logger = Logger.getInstance(TracedConnectJob::class.java)

/** The first transport that a creator of [config]'s type makes while [lifetime] lives; null if none can. */
internal suspend fun awaitConnection(config: M, lifetime: LifetimeDefinition): TransportInfo? {
  for (creator in backendTransports.getCreatorsOfType(config)) {
    creator.createTransport(lifetime)?.let { return it }
  }
  return null
}
