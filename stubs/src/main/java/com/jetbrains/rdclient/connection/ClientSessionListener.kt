// Stand-in for the host platform: listener told when the frontend's application session is set up.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when the frontend's application session with a backend is set up; [lifetime] ends with the session. */
interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}
}
