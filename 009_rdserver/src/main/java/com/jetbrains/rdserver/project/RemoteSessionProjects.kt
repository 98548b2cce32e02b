package com.jetbrains.rdserver.project

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** The project sessions of remote clients. */
object RemoteSessionProjects {
  /** Gives the remote client a session in the default project for as long as [lifetimeDefinition] lives. */
  fun setUpDefaultProject(session: RemoteAppSessionImpl, lifetimeDefinition: LifetimeDefinition, defaultProject: Project) {
    val projectSession = RemoteProjectSessionImpl(session, defaultProject)
    ClientSessionsManager.addProjectSession(projectSession, session.clientId)
    lifetimeDefinition.onTermination { ClientSessionsManager.removeProjectSession(projectSession) }
  }
}
