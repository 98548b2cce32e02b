/*
 * Bootstraps the unattended host, then hands the launch to another application starter. Both
 * premain and start drop the first argument, strip remote-dev arguments, and pick the delegate
 * from the first remaining argument, falling back to IdeStarter when it is absent or unknown.
 * start runs host startup with defaultPort, calls the beforeDelegatingInStart hook, then invokes
 * the delegate.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.PortConstants
import com.jetbrains.rdserver.ports.PortSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A universal starter for the unattended host which in itself is not unattended host–specific, but instead delegates
 * work to the [ApplicationStarter] named by the first of its remaining arguments (falling back to [IdeStarter]).
 */
open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  /**
   * Port spec passed to UnattendedStarterUtil.start; subclasses can override it to change the port
   * used at startup.
   */
  open val defaultPort: PortSpec = PortConstants.DEFAULT

  private fun getCleanedArguments(args: List<String>): List<String> {
    // Example: [cmd, foo, a] becomes [foo, a] when nothing is stripped, so the delegate id stays
    // first and the delegate still receives it.
    return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
  }

  override suspend fun start(args: List<String>) {
    // Receives the arguments before stripping, so host startup still sees the remote-dev arguments
    // that the delegate never gets.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArgs = getCleanedArguments(args)

    // Subclass hook runs after host startup and before the delegate is looked up.
    beforeDelegatingInStart(cleanedArgs)

    val starter = getDelegateStarter(cleanedArgs)

    when (starter) {
      is ModernApplicationStarter -> {
        starter.start(cleanedArgs)
      }
      else -> {
        val context: CoroutineContext = when (starter.requiredModality) {
          // any modality on the EDT
          2 -> Dispatchers.EDT + ModalityState.any().asContextElement()
          // stays in the caller's context
          3 -> EmptyCoroutineContext
          else -> Dispatchers.EDT
        }

        withContext(context) {
          @Suppress("DEPRECATION")
          starter.main(cleanedArgs)
        }
      }
    }
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    return CommandLineProcessor
      .processExternalCommandLine(getCleanedArguments(args), currentDirectory)
      .future.await()
  }

  /**
   * Always true, so external command lines are routed through processExternalCommandLine.
   */
  override fun canProcessExternalCommandLine(): Boolean {
    return true
  }

  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    return when (val id = args.getOrNull(0)) {
      null -> IdeStarter()
      else -> run {
        when (val starter = ApplicationStarter.findStarter(id)) {
          null -> IdeStarter()
          else -> {
            starter
          }
        }
      }
    }
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) {
  }

  override val isHeadless: Boolean = false

  @Suppress("DEPRECATION")
  override fun premain(args: List<String>) {
    // Host premain runs before the delegate's premain, matching the order used in start.
    UnattendedStarterUtil.premain()

    val cleanedArgs = getCleanedArguments(args)
    val delegate = getDelegateStarter(cleanedArgs)
    delegate.premain(cleanedArgs)
  }
}
