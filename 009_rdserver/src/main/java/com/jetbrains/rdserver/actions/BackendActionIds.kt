/*
 * Resolves action ids and lets a group built from a list of actions carry an id of its own.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession

/**
 * The children are the same list whatever the event, including a null event.
 */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}

object BackendActionIdProvider {
  /**
   * session is not read; the wrapper's own id is checked before ActionManager, and the result is
   * null when neither gives one.
   */
  @Suppress("UNUSED_PARAMETER")
  fun getId(action: AnAction, session: ClientAppSession): String? =
    (action as? CompositeIdWrapperGroup)?.id ?: ActionManager.getInstance().getId(action)
}
