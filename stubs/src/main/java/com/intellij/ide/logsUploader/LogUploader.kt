// Stand-in for the host platform: uploads a log archive (stores it in host.log.upload.path).
package com.intellij.ide.logsUploader

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

object LogUploader {
  @JvmStatic
  fun uploadFile(file: Path): String {
    val folder = Files.createDirectories(Path.of(System.getProperty("host.log.upload.path", PathManager.getSystemPath() + "/log-uploads")))
    Files.copy(file, folder.resolve(file.fileName), StandardCopyOption.REPLACE_EXISTING)
    return file.fileName.toString()
  }
}
