// Stand-in for the host platform: finds the client session of the current client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  class CurrentSession(override val clientId: ClientId) : ClientAppSession

  @JvmStatic
  fun getCurrentSession(application: Application): CurrentSession = CurrentSession(ClientId.current)
}
