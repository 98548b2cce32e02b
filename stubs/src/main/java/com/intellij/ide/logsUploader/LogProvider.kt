// Stand-in for the host platform: an extension that adds files to the uploaded logs.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  data class LogsEntry(val entryName: String, val files: List<Path>)

  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
