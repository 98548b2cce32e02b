// Stand-in for the host platform: an action group holding a mutable list of actions.
package com.intellij.openapi.actionSystem

import java.util.concurrent.CopyOnWriteArrayList

open class DefaultActionGroup(text: String? = null) : ActionGroup(text) {
  private val actions = CopyOnWriteArrayList<AnAction>()

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()

  fun removeAll() = actions.clear()

  fun addAll(vararg actions: AnAction?) {
    this.actions.addAll(actions.filterNotNull())
  }
}
