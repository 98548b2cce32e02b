// Stand-in for the host platform: a banner with a text.
package com.intellij.ui

import java.awt.Color
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color?) : JPanel() {
  var text: String = ""

  init {
    if (background != null) this.background = background
  }

  fun setCloseAction(action: Runnable) {}

  enum class Status { Info, Error }
}
