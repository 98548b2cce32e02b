/*
 * Produces a zipped log file for a project by delegating to
 * CWMBackendCollectZippedLogsWithRemoteAction, passing true.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.project.Project
import java.io.File

internal class CollectLogsFile(private val project: Project) {
  suspend operator fun invoke(): File {
    return CWMBackendCollectZippedLogsWithRemoteAction().collectLogs(project, true)
  }
}
