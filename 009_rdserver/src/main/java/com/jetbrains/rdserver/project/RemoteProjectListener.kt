/*
 * When the platform creates its default project, this listener passes it, with the listener's own
 * session and lifetime definition, to RemoteSessionProjects so that project is set up for that
 * remote session.
 */
package com.jetbrains.rdserver.project

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

class RemoteProjectListener(private val session: RemoteAppSessionImpl, private val lifetimeDefinition: LifetimeDefinition) : DefaultProjectListener {
  override fun defaultProjectImplCreated(defaultProject: Project) {
    RemoteSessionProjects.setUpDefaultProject(session, lifetimeDefinition, defaultProject)
  }
}
