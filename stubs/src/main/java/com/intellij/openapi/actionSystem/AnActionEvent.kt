// Stand-in for the host platform: the event an action is run with.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import java.awt.event.InputEvent

open class AnActionEvent(
  val dataContext: DataContext = DataContext.EMPTY_CONTEXT,
  val presentation: Presentation = Presentation(),
  val place: String = "",
  val uiKind: ActionUiKind = ActionUiKind.TOOLBAR,
  val inputEvent: InputEvent? = null,
) {
  val actionManager: ActionManager get() = ActionManager.getInstance()

  val project: Project? get() = dataContext.getData(CommonDataKeys.PROJECT)

  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind, event: InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation ?: Presentation(), place, uiKind, event)

    // With no presentation, a new one gets only the action's text, unlike the IntelliJ Platform,
    // which copies the template presentation.
    @JvmStatic
    fun createEvent(action: AnAction, dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind, event: InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation ?: Presentation(action.templateText), place, uiKind, event)
  }
}
