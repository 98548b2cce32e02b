// Stand-in for the host platform: whether a screen reader is in use.
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = false
}
