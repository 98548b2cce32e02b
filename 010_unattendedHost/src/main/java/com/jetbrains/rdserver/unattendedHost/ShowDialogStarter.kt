package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Shows the dialog named by the first argument (settings, plugins or one reached through an action) on a host
 * that has no user at its screen; a running host does the same for a command line handed to it.
 */
internal open class ShowDialogStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    showDialog(args)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = showDialog(args)

  private suspend fun showDialog(args: List<String>): CliResult = coroutineScope {
    ProcessExternalCommandLineLambda(args.getOrNull(1), this@ShowDialogStarter).invoke(this)
  }

  /** Runs the action registered under [actionId] on the event dispatch thread. */
  suspend fun invokeAction(actionId: String) {
    val actionManager = ActionManager.getInstance()
    val action = actionManager.getAction(actionId) ?: throw IllegalStateException("No action with id $actionId")
    withContext(Dispatchers.EDT) {
      actionManager.tryToExecute(action, null, null, null, true)
    }
  }
}
