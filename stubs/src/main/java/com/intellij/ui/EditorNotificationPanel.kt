// Stand-in for the host platform: a banner with a text and a close button.
package com.intellij.ui

import java.awt.Color
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color?) : JPanel() {
  var text: String = ""
  private var closeAction: Runnable? = null

  init {
    if (background != null) this.background = background
  }

  fun setCloseAction(action: Runnable) {
    closeAction = action
  }

  /** What the close button does. */
  fun close() {
    closeAction?.run()
  }

  enum class Status { Info, Success, Warning, Error }
}
