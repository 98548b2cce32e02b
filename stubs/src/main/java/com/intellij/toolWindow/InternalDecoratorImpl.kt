// Stand-in for the host platform: the frame of a tool window, with an optional header component.
package com.intellij.toolWindow

import javax.swing.JComponent

open class InternalDecoratorImpl : com.intellij.openapi.wm.impl.InternalDecorator() {
  var headerComponent: JComponent? = null
}
