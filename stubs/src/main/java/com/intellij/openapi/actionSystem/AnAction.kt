// Stand-in for the host platform: a user action (menu item, button).
package com.intellij.openapi.actionSystem

import com.intellij.ide.DataManager
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.JComponent

abstract class AnAction(text: String? = null) {
  val templateText: String? = text

  abstract fun actionPerformed(e: AnActionEvent)

  open fun update(e: AnActionEvent) {}

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: JComponent?) {
    if (component == null) return
    val swingAction = object : AbstractAction() {
      override fun actionPerformed(event: ActionEvent) {
        val e = AnActionEvent(DataManager.getInstance().getDataContext(component), Presentation(templateText))
        update(e)
        if (e.presentation.isEnabled) actionPerformed(e)
      }
    }
    for (keyStroke in shortcutSet.keyStrokes) {
      // Fires only while the component itself has focus, unlike the IntelliJ Platform, where a
      // focused child also triggers it.
      component.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, swingAction)
      component.actionMap.put(swingAction, swingAction)
    }
  }
}
