// Stand-in for the host platform: the rich tooltip; here it sets the plain tooltip text.
package com.intellij.ide

import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) { component.toolTipText = description }

  companion object {
    @JvmStatic
    fun dispose(component: JComponent) { component.toolTipText = null }

    @JvmStatic
    fun hide(component: JComponent) {}
  }
}
