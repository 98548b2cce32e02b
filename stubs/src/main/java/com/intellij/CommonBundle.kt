// Stand-in for the host platform: the common message bundle (returns the key).
package com.intellij

object CommonBundle {
  @JvmStatic
  fun getCancelButtonText(): String = "Cancel"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String =
    if (params.isEmpty()) key else key + " " + params.joinToString(" ")
}
