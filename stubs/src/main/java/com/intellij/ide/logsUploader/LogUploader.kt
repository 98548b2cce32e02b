// Stand-in for the host platform: uploads a log archive to the vendor's upload service (not reachable here).
package com.intellij.ide.logsUploader

import java.io.IOException
import java.nio.file.Path

object LogUploader {
  @JvmStatic
  fun uploadFile(file: Path): String = throw IOException("No log upload service in this environment: $file")
}
