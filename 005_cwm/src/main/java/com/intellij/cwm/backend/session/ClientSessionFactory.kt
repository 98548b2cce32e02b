package com.intellij.cwm.backend.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Makes the project's client sessions; [provider] is the connection manager (a com.jetbrains.rdserver.F.q) the clients come through. A project service. */
class ClientSessionFactory {
  @Volatile
  var provider: Any? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ClientSessionFactory = project.service()
  }
}
