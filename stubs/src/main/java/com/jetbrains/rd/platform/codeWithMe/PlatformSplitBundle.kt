// Stand-in for the host platform: the split-mode platform message bundle (no bundle file here: the key is returned).
package com.jetbrains.rd.platform.codeWithMe

object PlatformSplitBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else key + " " + params.joinToString(" ")
}
