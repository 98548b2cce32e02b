/*
 * Reads the moniker a connecting client reported, null if it sent none.
 */
package com.intellij.cwm.backend.links

import com.jetbrains.codeWithMe.F.F

object SessionIdUtil {
  @JvmStatic
  fun getClientMoniker(clientInfo: F): String? = clientInfo.moniker
}
