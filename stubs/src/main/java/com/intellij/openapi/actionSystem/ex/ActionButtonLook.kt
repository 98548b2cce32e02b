// Stand-in for the host platform: paints action buttons (paints nothing).
package com.intellij.openapi.actionSystem.ex

import java.awt.Graphics
import javax.swing.JComponent

open class ActionButtonLook {
  open fun paintBackground(g: Graphics, component: JComponent) {}

  open fun updateUI() {}

  companion object {
    @JvmField val SYSTEM_LOOK: ActionButtonLook = ActionButtonLook()
  }
}
