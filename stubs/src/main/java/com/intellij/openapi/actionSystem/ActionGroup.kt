// Stand-in for the host platform: an action holding child actions (a menu, a toolbar).
package com.intellij.openapi.actionSystem

abstract class ActionGroup(text: String? = null) : AnAction(text) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}
