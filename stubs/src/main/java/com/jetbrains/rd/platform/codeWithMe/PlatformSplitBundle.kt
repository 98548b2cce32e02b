// Stand-in for the host platform: split-mode message bundle (returns the key)
package com.jetbrains.rd.platform.codeWithMe

object PlatformSplitBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else key + " " + params.joinToString(" ")
}
