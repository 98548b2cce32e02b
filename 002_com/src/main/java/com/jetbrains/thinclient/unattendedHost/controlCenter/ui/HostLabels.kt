/*
 * Provides labels that forward each mouse event they process to an owner component, converted into
 * the owner's coordinates, so clicks on a label act on the owner. The status label has no owner
 * and shows a coloured message.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import com.jetbrains.thinclient.unattendedHost.controlCenter.HostStatusKind
import java.awt.AWTEvent
import java.awt.Color
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.SwingUtilities

open class ForwardingLabel(private val owner: JComponent?) : JLabel() {
  init {
    // Enabling mouse events makes processMouseEvent run even when no mouse listener is attached.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)
  }

  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    owner?.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, owner))
  }
}

class IconLabel(owner: JComponent, icon: Icon) : ForwardingLabel(owner) {
  init {
    this.icon = icon
  }
}

class HostLabel(owner: JComponent) : ForwardingLabel(owner)

open class StatusLabel : ForwardingLabel(null) {
  fun updateStatus(kind: HostStatusKind, message: String?) {
    text = message.orEmpty()
    foreground = when (kind) {
      HostStatusKind.Connected -> JBColor.foreground()
      HostStatusKind.Connecting -> Color(0xC2, 0x7D, 0x0E)
      HostStatusKind.Disconnected -> Color(0xDB, 0x3B, 0x4B)
    }
    // A null or empty message hides the label, whatever the state.
    isVisible = !message.isNullOrEmpty()
  }
}
