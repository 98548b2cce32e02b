package com.intellij.platform.split.connection.clients

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.registry.TransportInfo
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** An entry of the client registry: a client's wire and when it was last used (epoch ms, null when cleared). */
class WireEntry(val info: WireInfo) {
  @Volatile
  var lastUsed: Long? = null
}

/** The wire of a client: its [state] and the [connection] whose lifetime bounds the entry. */
class WireInfo(val state: WireState, val connection: WireConnection)

/** The client [key], the entry's id, the wire's state [name], its buffered [size] in bytes and its transport if made. */
class WireState(val key: ClientId, val entryId: String, val name: String, val size: Long, val transport: TransportInfo?)

class WireConnection(val lifetime: LifetimeDefinition)
