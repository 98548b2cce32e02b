// Stand-in for the host platform: a toolbar of actions.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension
import javax.swing.SwingUtilities

interface ActionToolbar {
  fun updateActionsAsync()

  companion object {
    // A plain 22 by 22 size, unlike the IntelliJ Platform's scaled one.
    @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    @JvmStatic
    fun findToolbarBy(component: Component): ActionToolbar? =
      SwingUtilities.getAncestorOfClass(ActionToolbar::class.java, component) as? ActionToolbar
  }
}
