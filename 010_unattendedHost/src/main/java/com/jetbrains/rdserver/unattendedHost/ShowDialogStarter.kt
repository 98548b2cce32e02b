/*
 * An application starter that needs a UI. It handles the first launch and later external command
 * lines the same way, passing the second argument to a command line lambda. invokeAction looks up
 * an action by id and runs it on the EDT.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal open class ShowDialogStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    showDialog(args)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = showDialog(args)

  private suspend fun showDialog(args: List<String>): CliResult = coroutineScope {
    // With fewer than two arguments, null is passed.
    ProcessExternalCommandLineLambda(args.getOrNull(1), this@ShowDialogStarter).invoke(this)
  }

  suspend fun invokeAction(actionId: String) {
    val actionManager = ActionManager.getInstance()
    // An unknown id fails before switching to the EDT.
    val action = actionManager.getAction(actionId) ?: throw IllegalStateException("No action with id $actionId")
    withContext(Dispatchers.EDT) {
      actionManager.tryToExecute(action, null, null, null, true)
    }
  }
}
