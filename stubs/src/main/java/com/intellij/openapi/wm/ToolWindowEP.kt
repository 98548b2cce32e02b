// Stand-in for the host platform: a tool window declared in plugin.xml (its id and factory).
package com.intellij.openapi.wm

import com.intellij.openapi.extensions.ExtensionPointName

open class ToolWindowEP(val id: String, private val factory: () -> ToolWindowFactory) {
  fun getToolWindowFactory(): ToolWindowFactory = factory()

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowEP> = ExtensionPointName("com.intellij.toolWindow")
  }
}
