// Stand-in for the host platform: mod-commands, the results of an intention or quick fix.
package com.intellij.modcommand

class ActionContext

sealed interface ModCommand {
  companion object {
    @JvmStatic
    fun error(errorMessage: String): ModCommand = ModDisplayMessage(errorMessage, ModDisplayMessage.MessageKind.ERROR)

  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { ERROR }
}

object ModNothing : ModCommand
/**
 * These kinds carry no content here, unlike the IntelliJ Platform, where each holds the data of
 * its change.
 */
class ModCopyToClipboard : ModCommand
class ModOpenUrl : ModCommand
class ModCreateFile : ModCommand
class ModDeleteFile : ModCommand
class ModMoveFile : ModCommand
class ModUpdateFileText : ModCommand
class ModChooseAction : ModCommand
class ModHighlight : ModCommand
class ModNavigate : ModCommand
class ModStartRename : ModCommand
class ModStartTemplate : ModCommand
class ModUpdateReferences : ModCommand
class ModShowConflicts : ModCommand
class ModEditOptions : ModCommand
class ModUpdateSystemOptions : ModCommand

interface ModCommandExecutor {
  sealed interface BatchExecutionResult

  enum class Result : BatchExecutionResult { SUCCESS, NOTHING }

  class Message(message: String) : BatchExecutionResult

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: com.intellij.openapi.editor.Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult
}
