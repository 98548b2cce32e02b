package com.jetbrains.rdserver.project

/** A remote peer that connects to this backend. */
interface PeerSession {
  fun peerName(): String
  fun peerId(): String
}
