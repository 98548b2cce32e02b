package com.intellij.cwm.backend.links

import com.jetbrains.codeWithMe.F.F

object SessionIdUtil {
  /** The moniker the client gave for itself, as reported to the lobby. */
  @JvmStatic
  fun getClientMoniker(clientInfo: F): String? = clientInfo.moniker
}
