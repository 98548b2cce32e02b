// Stand-in for the host platform: processing of a command line handed to the running application.
package com.intellij.ide

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CommandLineProcessorResult(val future: Deferred<CliResult>)

object CommandLineProcessor {
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult =
    CommandLineProcessorResult(CompletableDeferred(CliResult.OK))
}
