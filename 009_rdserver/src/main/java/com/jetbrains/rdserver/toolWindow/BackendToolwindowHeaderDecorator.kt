/*
 * An InternalDecorator holding a backend tool window whose only behaviour is switching to
 * BorderLayout.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator
import java.awt.BorderLayout

class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : InternalDecorator() {
  init {
    layout = BorderLayout()
  }
}
