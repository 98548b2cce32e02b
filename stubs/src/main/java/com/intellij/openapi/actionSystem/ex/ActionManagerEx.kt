// Stand-in for the host platform: the action manager with before/after callbacks.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

abstract class ActionManagerEx : ActionManager() {
  abstract fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, runnable: Runnable): AnActionResult
}

class AnActionResult(val isPerformed: Boolean)
