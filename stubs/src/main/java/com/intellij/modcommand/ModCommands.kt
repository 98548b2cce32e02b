// Stand-in for the host platform: mod-commands, the described results of an intention or quick fix, and their context.
package com.intellij.modcommand

import com.intellij.openapi.project.Project

/** Where an action runs: the project, the caret offset. */
class ActionContext(val project: Project, val offset: Int)

sealed interface ModCommand {
  companion object {
    /** A command that only shows [errorMessage]. */
    @JvmStatic
    fun error(errorMessage: String): ModCommand = ModDisplayMessage(errorMessage, ModDisplayMessage.MessageKind.ERROR)

  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}

object ModNothing : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand
class ModOpenUrl(val url: String) : ModCommand
class ModCreateFile(val path: String) : ModCommand
class ModDeleteFile(val path: String) : ModCommand
class ModMoveFile(val path: String, val targetPath: String) : ModCommand
class ModUpdateFileText(val path: String, val oldText: String, val newText: String) : ModCommand
class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
class ModHighlight(val path: String) : ModCommand
class ModNavigate(val path: String, val caret: Int) : ModCommand
class ModStartRename(val path: String) : ModCommand
class ModStartTemplate(val path: String) : ModCommand
class ModUpdateReferences(val path: String) : ModCommand
class ModShowConflicts(val conflicts: Map<Any, List<String>>) : ModCommand
class ModEditOptions(val title: String) : ModCommand
class ModUpdateSystemOptions(val options: List<Any>) : ModCommand

/** Runs mod-commands (an application service). */
interface ModCommandExecutor {
  sealed interface BatchExecutionResult {
    val message: String? get() = null
  }

  enum class Result : BatchExecutionResult { SUCCESS, NOTHING }

  class Message(override val message: String) : BatchExecutionResult

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: com.intellij.openapi.editor.Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult
}
