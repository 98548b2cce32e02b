/*
 * Runs collection, then upload, inside reportProgress on the caller's scope, so both steps share
 * one progress report.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.reportProgress
import kotlinx.coroutines.CoroutineScope

internal class ActionPerformedCollectLogs(private val project: Project) {
  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    coroutineScope.reportProgress {
      // Collects the zipped backend logs and uploads them
      val file = CollectLogsFile(project)()
      // The String returned by the upload is discarded.
      UploadLogs(file)()
    }
  }
}
