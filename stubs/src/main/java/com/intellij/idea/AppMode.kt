// Stand-in for the host platform: the mode the IDE was started in.
package com.intellij.idea

object AppMode {
  /** Whether this IDE is a remote development host (started as a backend for remote clients). */
  @JvmStatic
  fun isRemoteDevHost(): Boolean = false
}
