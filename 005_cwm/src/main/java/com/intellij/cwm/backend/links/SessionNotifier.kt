/*
 * Reports client connects and disconnects to the remote client API, first turning the transport
 * kind string into a Transport constant.
 */
package com.intellij.cwm.backend.links

import com.intellij.cwm.connection.RemoteClientApi
import com.jetbrains.codeWithMe.model.Transport

class SessionNotifier(private val client: RemoteClientApi) {
  fun sendConnected(transportKind: String, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    client.connect(transport(transportKind), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
  }

  fun sendDisconnected(transportKind: String, clientConnectionDurationInMillis: Long, disconnectReason: String, clientAnonymizedInstallId: String,
                       disconnectedClientMoniker: String?, disconnectedUserSubject: String?) {
    client.disconnect(transport(transportKind), clientConnectionDurationInMillis, disconnectReason, clientAnonymizedInstallId,
                      disconnectedClientMoniker, disconnectedUserSubject)
  }

  /**
   * Matching ignores case because the kind is uppercased, so "relay" and "Relay" both give RELAY;
   * any other name, e.g. "tcp", makes valueOf throw IllegalArgumentException before anything is
   * sent.
   */
  private fun transport(kind: String): Transport = Transport.valueOf(kind.uppercase())
}
