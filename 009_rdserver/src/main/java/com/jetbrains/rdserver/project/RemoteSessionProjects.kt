/*
 * Attaches the default project to a remote app session: registers a project session, removes it
 * when the lifetime ends and, if the project has a GuestSessionCompanion service, launches a
 * session starter under the same lifetime.
 */
package com.jetbrains.rdserver.project

import com.intellij.cwm.guest.GuestSessionCompanion
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager

object RemoteSessionProjects {
  fun setUpDefaultProject(session: RemoteAppSessionImpl, lifetimeDefinition: LifetimeDefinition, defaultProject: Project) {
    val projectSession = RemoteProjectSessionImpl(session, defaultProject)
    ClientSessionsManager.addProjectSession(projectSession, session.clientId)
    // Registered before the early return, so the session is removed even when no companion exists.
    lifetimeDefinition.onTermination { ClientSessionsManager.removeProjectSession(projectSession) }
    val listener = defaultProject.getService(GuestSessionCompanion::class.java) ?: return
    // The listener manager gets no listeners.
    val starter = ClientSessionStarter(session, PerClientProtocolExtListenerManager(emptyList()), projectSession,
                                       projectSession.protocolModel, listener, lifetimeDefinition)
    lifetimeDefinition.launch { with(starter) { start() } }
  }
}
