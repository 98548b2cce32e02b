// Stand-in for the host platform: the registry of actions by id, which also runs them.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.application.ApplicationManager
import java.awt.Component
import java.awt.event.InputEvent

abstract class ActionManager {
  abstract fun getAction(actionId: String): AnAction?

  open fun getId(action: AnAction): String? = null

  abstract fun tryToExecute(action: AnAction, inputEvent: InputEvent?, contextComponent: Component?, place: String?, now: Boolean)

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
