// Stand-in for the host platform: the tool windows of a project (a project service).
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

abstract class ToolWindowManager {
  abstract val toolWindowIds: Array<String>
  abstract fun getToolWindow(id: String?): ToolWindow?
  abstract fun registerToolWindow(task: RegisterToolWindowTask): ToolWindow

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
