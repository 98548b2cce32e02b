/*
 * Declares a transport creator with a name and a TransportType, whose createTransport may yield
 * null. It also declares a provider that registers creators, filters them by type and yields one
 * TransportInfo from connectAll. Both loggers take their names from other classes.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

internal val log: Logger = Logger.getInstance(CreatorRegistry::class.java)
internal val LOG: Logger = Logger.getInstance(ConnectAttempt::class.java)

interface Connection {
  val name: String
  val type: TransportType

  suspend fun createTransport(lifetime: Lifetime): TransportInfo?
}

interface TransportCreatorProvider {
  fun getCreators(): List<Connection>
  fun addCreator(creator: Connection)
  fun addCreators(creators: List<Connection>)
  fun getCreatorsOfType(transportType: TransportType): List<Connection>
  suspend fun connectAll(lifetime: Lifetime): TransportInfo
}
