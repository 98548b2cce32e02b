// Stand-in for the host platform: an application-level client session.
package com.intellij.openapi.client

interface ClientAppSession {
  val isController: Boolean get() = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).contains(this)
  val isGuest: Boolean get() = ClientSessionsManager.getAppSessions(ClientKind.GUEST).contains(this)
}
