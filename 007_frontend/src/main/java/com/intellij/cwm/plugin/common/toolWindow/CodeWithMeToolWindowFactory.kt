package com.intellij.cwm.plugin.common.toolWindow

import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindowFactory

/** Creates the Code With Me tool window. */
class CodeWithMeToolWindowFactory : ToolWindowFactory {
  companion object {
    const val ID: String = "CodeWithMe"

    fun getToolWindowTask(): RegisterToolWindowTask = RegisterToolWindowTask(ID, CodeWithMeToolWindowFactory())
  }
}
