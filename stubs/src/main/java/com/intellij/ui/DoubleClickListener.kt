// Stand-in for the host platform: reacts to a double click on a component.
package com.intellij.ui

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

abstract class DoubleClickListener : MouseAdapter() {
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  override fun mouseClicked(e: MouseEvent) {
    if (e.clickCount == 2 && onDoubleClick(e)) e.consume()
  }

  fun installOn(component: JComponent) = component.addMouseListener(this)
}
