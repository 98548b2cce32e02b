// Stand-in for the host platform: restores a lost tree selection (nothing to restore here).
package com.intellij.ui.tree

import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {}
}
