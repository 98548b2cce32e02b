package com.intellij.platform.split.connection.client

/** The thin client's connection state: which backend project it is connected to, if any. */
class ThinClientConnectionState(val projectId: String? = null)

object ConnectionStateHolder {
  @Volatile
  var tcClientState: ThinClientConnectionState = ThinClientConnectionState()
}
