// Stand-in for the host platform: a project-level client session.
package com.intellij.openapi.client

import com.intellij.openapi.project.Project

interface ClientProjectSession {
  val appSession: ClientAppSession
  val project: Project
  val isController: Boolean get() = appSession.isController
  val isGuest: Boolean get() = appSession.isGuest
  val clientId: com.intellij.codeWithMe.ClientId get() = appSession.clientId

  /** The service of this client in the project (a projectService of the descriptor made for this session). */
  fun <T> getService(serviceClass: Class<T>): T? = (project as? com.intellij.idea.HostProject)?.getClientService(this, serviceClass)
}
