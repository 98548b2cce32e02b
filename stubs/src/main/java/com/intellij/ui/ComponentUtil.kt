// Stand-in for the host platform: component tree helpers.
package com.intellij.ui

import java.awt.Component
import javax.swing.SwingUtilities

object ComponentUtil {
  @JvmStatic
  fun getWindow(component: Component?): java.awt.Window? =
    component as? java.awt.Window ?: component?.let { SwingUtilities.getWindowAncestor(it) }

  /**
   * The search starts at the parent, so unlike the platform a component that itself matches the
   * type is not returned.
   */
  @JvmStatic
  fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    @Suppress("UNCHECKED_CAST")
    return SwingUtilities.getAncestorOfClass(type, component) as T?
  }
}
