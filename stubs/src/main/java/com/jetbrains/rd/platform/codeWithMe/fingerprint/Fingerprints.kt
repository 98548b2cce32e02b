// Stand-in for the host platform: session fingerprints (none here)
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

class Fingerprint(val fingerprint: String)

class FingerprintJsonManager {
  val projectFingerprintFilePath: Path get() = PathManager.getSystemDir().resolve(SESSIONS_JSON)

  fun getFingerprints(path: Path, withCodeWithMe: Boolean): List<Fingerprint> = emptyList()

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
