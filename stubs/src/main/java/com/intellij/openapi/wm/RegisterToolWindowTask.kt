// Stand-in for the host platform: what is needed to register a tool window at run time.
package com.intellij.openapi.wm

class RegisterToolWindowTask(val id: String, val factory: ToolWindowFactory? = null)
