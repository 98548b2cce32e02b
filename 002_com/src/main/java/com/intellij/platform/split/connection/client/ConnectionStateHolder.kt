/*
 * Process-wide volatile holder of the current client state, which starts with a null projectId.
 */
package com.intellij.platform.split.connection.client

class ThinClientConnectionState(val projectId: String? = null)

object ConnectionStateHolder {
  @Volatile
  var tcClientState: ThinClientConnectionState = ThinClientConnectionState()
}
