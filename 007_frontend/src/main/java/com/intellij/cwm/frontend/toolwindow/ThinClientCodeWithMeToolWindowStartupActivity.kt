/*
 * Registers the Code With Me tool window when a project opens in a guest frontend process, then
 * hides it at once; in any other process the activity does nothing.
 */
package com.intellij.cwm.frontend.toolwindow

import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.platform.frontend.split.FrontendProcessInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThinClientCodeWithMeToolWindowStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    if (FrontendProcessInfo.isGuest()) {
      withContext(Dispatchers.EDT) {
        // Registration runs inside the EDT context, so the window exists but stays hidden until
        // something shows it.
        ToolWindowManager.getInstance(project).registerToolWindow(CodeWithMeToolWindowFactory.getToolWindowTask())
          .hide()
      }
    }
  }
}
