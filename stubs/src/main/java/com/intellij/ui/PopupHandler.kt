// Stand-in for the host platform: installs the context menu of an action group (none without the host).
package com.intellij.ui

import javax.swing.JComponent

object PopupHandler {
  @JvmStatic
  fun installPopupMenu(component: JComponent, groupId: String, place: String) {}
}
