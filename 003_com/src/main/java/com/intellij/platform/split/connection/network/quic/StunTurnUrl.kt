/*
 * Holds a STUN or TURN server's protocol, host and optional port. Without a port, portNotNull uses
 * the protocol default (TURNS gives 5349), and toString leaves the port out.
 */
package com.intellij.platform.split.connection.network.quic

class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol(val defaultPort: Int) { STUN(3478), STUNS(5349), TURN(3478), TURNS(5349) }

  val portNotNull: Int get() = port ?: protocol.defaultPort

  override fun toString(): String = protocol.name.lowercase() + ":" + host + (port?.let { ":$it" } ?: "")
}
