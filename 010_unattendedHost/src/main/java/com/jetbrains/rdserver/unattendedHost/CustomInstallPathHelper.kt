/*
 * Checks the installation home directory: a missing directory fails with IllegalStateException,
 * while an unwritable one only logs a warning.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

internal object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    check(Files.isDirectory(home)) { "The installation directory does not exist: $home" }
    if (!Files.isWritable(home)) {
      logger.warn("The installation directory is not writable: $home")
    }
  }
}
