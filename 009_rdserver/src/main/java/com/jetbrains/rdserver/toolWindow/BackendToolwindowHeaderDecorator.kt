package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator
import java.awt.BorderLayout

/** The frame of a client's [toolWindow]: holds its content panel. */
class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : InternalDecorator() {
  init {
    layout = BorderLayout()
  }
}
