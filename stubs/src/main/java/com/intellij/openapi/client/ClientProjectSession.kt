// Stand-in for the host platform: a project-level client session.
package com.intellij.openapi.client

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project

interface ClientProjectSession : Disposable {
  val appSession: ClientAppSession
  val project: Project
  val isController: Boolean get() = appSession.isController
  val isGuest: Boolean get() = appSession.isGuest
  val clientId: com.intellij.codeWithMe.ClientId get() = appSession.clientId

  /**
   * This gives null unless the project is a HostProject; the platform's session provides its
   * client services.
   */
  fun <T> getService(serviceClass: Class<T>): T? = (project as? com.intellij.idea.HostProject)?.getClientService(this, serviceClass)

  override fun dispose() {}
}
