// Stand-in for the host platform: an application-level client session.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable

interface ClientAppSession : Disposable {
  val isController: Boolean get() = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).contains(this)
  val isGuest: Boolean get() = ClientSessionsManager.getAppSessions(ClientKind.GUEST).contains(this)
  val clientId: ClientId get() = ClientId.localId
  /**
   * This is always false here, even after dispose, which does nothing; the platform's session
   * reports its disposal.
   */
  val isDisposed: Boolean get() = false
  val name: String get() = clientId.value
  val isOwner: Boolean get() = clientId == ClientId.localId
  val isRemote: Boolean get() = !isOwner
  val isLocal: Boolean get() = clientId == ClientId.localId
  val projectSessions: List<ClientProjectSession> get() = ClientSessionsManager.getProjectSessions(this)

  override fun dispose() {}
}
