/*
 * Starts the IDE through main with a temporary project folder and checks whether the tool window
 * with CodeWithMeToolWindowFactory.ID gets registered. The outcome depends on the
 * host.frontend.kind system property. The property is set to guest only around each start and
 * cleared in finally, so a later start in the same JVM runs as plain. sessionToolWindowAfterStart
 * expects exactly one open project after a start.
 */
package com.intellij.cwm.frontend.toolwindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.idea.main
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.rdserver.toolWindow.BackendToolWindow
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientCodeWithMeToolWindowStartupActivityTest {
  private fun sessionToolWindowAfterStart(folder: Path): ToolWindow? {
    main(arrayOf("ide", folder.toString()))
    val project = ProjectManager.getInstance().openProjects.single()
    return ToolWindowManager.getInstance(project).getToolWindow(CodeWithMeToolWindowFactory.ID)
  }

  @Test
  fun aGuestFrontendRegistersTheSessionToolWindowHiddenAndAPlainStartNone(@TempDir dir: Path) {
    System.setProperty("host.frontend.kind", "guest")
    val guestWindow = try { sessionToolWindowAfterStart(dir.resolve("guest")) } finally { System.clearProperty("host.frontend.kind") }
    assertFalse((guestWindow as BackendToolWindow).isVisible())
    // A start without the property must find no such tool window.
    assertNull(sessionToolWindowAfterStart(dir.resolve("plain")))
  }

  @Test
  fun aClientsToolWindowsGoWithItsProjectSession(@TempDir dir: Path) {
    System.setProperty("host.frontend.kind", "guest")
    try { sessionToolWindowAfterStart(dir) } finally { System.clearProperty("host.frontend.kind") }
    val project = ProjectManager.getInstance().openProjects.single()
    // Removing the local client's project session must take its tool windows with it, so the
    // lookup afterwards returns null.
    ClientSessionsManager.removeProjectSession(ClientSessionsManager.getProjectSession(project, ClientId.localId)!!)
    assertNull(ToolWindowManager.getInstance(project).getToolWindow(CodeWithMeToolWindowFactory.ID))
  }
}
