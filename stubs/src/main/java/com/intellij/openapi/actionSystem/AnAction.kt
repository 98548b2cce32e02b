// Stand-in for the host platform: a user action (menu item, button).
package com.intellij.openapi.actionSystem

abstract class AnAction(text: String? = null) {
  var templateText: String? = text

  abstract fun actionPerformed(e: AnActionEvent)

  open fun update(e: AnActionEvent) {}
}
