/*
 * Uploads a log file through the platform LogUploader as a Path and returns the uploader's String
 * result.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.ide.logsUploader.LogUploader
import java.io.File

internal class UploadLogs(private val file: File) {
  suspend operator fun invoke(): String {
    return LogUploader.uploadFile(file.toPath())
  }
}
