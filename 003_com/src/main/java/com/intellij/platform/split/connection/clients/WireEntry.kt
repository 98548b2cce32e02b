/*
 * Groups what is kept per wire: its state, a connection owning a lifetime definition, and a
 * volatile last-use time that other threads see without locking.
 */
package com.intellij.platform.split.connection.clients

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.registry.TransportInfo
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class WireEntry(val info: WireInfo) {
  @Volatile
  var lastUsed: Long? = null
}

class WireInfo(val state: WireState, val connection: WireConnection)

class WireState(val key: ClientId, val entryId: String, val name: String, val size: Long, val transport: TransportInfo?)

class WireConnection(val lifetime: LifetimeDefinition)
