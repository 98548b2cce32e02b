// Stand-in for the host platform: creates scroll panes.
package com.intellij.ui

import java.awt.Component
import javax.swing.JScrollPane

object ScrollPaneFactory {
  @JvmStatic
  fun createScrollPane(view: Component?): JScrollPane = JScrollPane(view)

  @JvmStatic
  fun createScrollPane(view: Component?, withoutBorder: Boolean): JScrollPane =
    JScrollPane(view).apply { if (withoutBorder) border = null }
}
