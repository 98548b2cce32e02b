// Stand-in for the host platform: a tool window of a project.
package com.intellij.openapi.wm

interface ToolWindow {
  val id: String
  /** The content manager if the content was already created, else null. */
  val contentManagerIfCreated: Any?
  fun hide()
}
