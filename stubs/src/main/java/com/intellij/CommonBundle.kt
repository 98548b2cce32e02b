// Stand-in for the host platform: the platform's common message bundle (no bundle file here: the key is returned).
package com.intellij

object CommonBundle {
  @JvmStatic
  fun getCancelButtonText(): String = "Cancel"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String =
    if (params.isEmpty()) key else key + " " + params.joinToString(" ")
}
