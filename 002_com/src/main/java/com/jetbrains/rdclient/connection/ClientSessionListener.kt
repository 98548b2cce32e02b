package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when the frontend's application session with a backend is set up; [lifetime] ends with the session. */
interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    val EP_NAME: ExtensionPointName<ClientSessionListener> = ExtensionPointName.create("com.jetbrains.rdclient.clientSessionListener")
  }
}
