// Stand-in for the host platform: an extension that adds files to the uploaded logs.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  class LogsEntry(entryName: String, files: List<Path>)

  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
