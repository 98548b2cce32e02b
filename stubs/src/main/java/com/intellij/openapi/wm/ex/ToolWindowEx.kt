// Stand-in for the host platform: a tool window with its decorator.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.toolWindow.InternalDecoratorImpl

interface ToolWindowEx : ToolWindow {
  val decorator: InternalDecoratorImpl?
}
