// Stand-in for the host platform: the mode the IDE was started in.
package com.intellij.idea

object AppMode {
  @JvmStatic
  fun isRemoteDevHost(): Boolean = false
}
