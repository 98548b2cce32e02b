// Stand-in for the host platform: the manager of open projects (an application service).
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import java.nio.file.Path

abstract class ProjectManager {
  abstract val defaultProject: Project

  abstract val openProjects: Array<Project>

  abstract fun loadAndOpenProject(path: Path): Project?

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
