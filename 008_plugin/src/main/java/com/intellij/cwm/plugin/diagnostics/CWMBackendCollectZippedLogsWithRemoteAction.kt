/*
 * IDE action that starts log collection for the current project, plus a helper that zips the local
 * log directory into a temporary file.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile

internal class CWMBackendCollectZippedLogsWithRemoteAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // Does nothing without an open project.
    val project = e.project ?: return
    // The coroutine is bound to the project's lifetime, so it is cancelled when that lifetime
    // ends.
    project.lifetime.launch { ActionPerformedCollectLogs(project)(this) }
  }

  fun collectLogs(project: Project, includeRemote: Boolean): File {
    val logDir = PathManager.getLogDir()
    // The name includes the project name, e.g. session-logs-demo-123.zip; the file is not deleted
    // here.
    val target = Files.createTempFile("session-logs-" + project.name + "-", ".zip")
    ZipOutputStream(Files.newOutputStream(target)).use { zip ->
      if (Files.isDirectory(logDir)) {
        Files.walk(logDir).use { paths ->
          paths.filter { it.isRegularFile() }.sorted().forEach { file ->
            zip.putNextEntry(ZipEntry(logDir.relativize(file).toString().replace(File.separatorChar, '/')))
            Files.copy(file, zip)
            // Each entry is closed before the next file starts, as ZipOutputStream requires.
            zip.closeEntry()
          }
        }
      }
    }
    return target.toFile()
  }
}
