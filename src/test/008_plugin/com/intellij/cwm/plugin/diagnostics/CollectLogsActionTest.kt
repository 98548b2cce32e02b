/*
 * Runs the registered action CWMBackendCollectZippedLogsWithRemoteAction against a temporary log
 * folder and checks that one zip of that folder lands in the upload directory. The log root comes
 * from host.log.path and the target from host.log.upload.path. Both properties are set before the
 * application and project are created. Zip entry names are relative to the log root, and a nested
 * folder is kept as a path prefix, as in backend/session.log.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.idea.HostApplication
import com.intellij.idea.PluginDescriptor
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.rd.util.lifetime
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile

class CollectLogsActionTest {
  @Test
  fun actionStoresTheZippedLogFolder(@TempDir dir: Path) {
    val logDir = Files.createDirectories(dir.resolve("log/backend"))
    Files.writeString(logDir.resolve("session.log"), "guest joined\n")
    Files.writeString(logDir.resolveSibling("host.log"), "started\n")
    System.setProperty("host.log.path", logDir.parent.toString())
    System.setProperty("host.log.upload.path", dir.resolve("uploads").toString())
    ApplicationManager.setApplication(HostApplication(PluginDescriptor.load()))
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.resolve("demo"))!!

    val actionManager = ActionManager.getInstance()
    actionManager.tryToExecute(actionManager.getAction("CWMBackendCollectZippedLogsWithRemoteAction")!!, null, null, null, true)
    // Joins the jobs then running under the project's lifetime coroutine scope, so the zip is
    // written before the upload folder is read.
    runBlocking { project.lifetime.coroutineScope.coroutineContext.job.children.toList().joinAll() }

    // single() fails unless exactly one file was stored.
    val stored = Files.list(dir.resolve("uploads")).use { it.toList() }.single()
    ZipFile(stored.toFile()).use { zip ->
      assertEquals(listOf("backend/session.log", "host.log"), zip.entries().toList().map { it.name })
      assertEquals("guest joined\n", zip.getInputStream(zip.getEntry("backend/session.log")).readBytes().decodeToString())
    }
  }
}
