// Stand-in for the host platform: the icon manager, activated before icons are loaded.
package com.intellij.ui

interface IconManager {
  companion object {
    @Volatile
    private var active = false

    @JvmStatic
    fun activate(impl: IconManager?) {
      active = true
    }

    @JvmStatic
    fun isActive(): Boolean = active
  }
}
