package com.intellij.platform.split.connection.network.quic

/** A STUN or TURN server address (RFC 7064/7065 `stun:host:port`, `turn:host:port`). */
class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  /** The scheme; the default port belongs to it. */
  enum class Protocol(val defaultPort: Int) { STUN(3478), STUNS(5349), TURN(3478), TURNS(5349) }

  val portNotNull: Int get() = port ?: protocol.defaultPort

  override fun toString(): String = protocol.name.lowercase() + ":" + host + (port?.let { ":$it" } ?: "")
}
