/*
 * Tool window factory for the Session window; getToolWindowTask builds a registration task backed
 * by a new factory.
 */
package com.intellij.cwm.plugin.common.toolWindow

import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindowFactory

class CodeWithMeToolWindowFactory : ToolWindowFactory {
  companion object {
    const val ID: String = "Session"

    fun getToolWindowTask(): RegisterToolWindowTask = RegisterToolWindowTask(ID, CodeWithMeToolWindowFactory())
  }
}
