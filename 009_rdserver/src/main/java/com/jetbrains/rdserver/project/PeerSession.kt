/*
 * A connected peer known by a name and an id.
 */
package com.jetbrains.rdserver.project

interface PeerSession {
  fun peerName(): String
  fun peerId(): String
}
