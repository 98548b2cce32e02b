// Stand-in for the host platform: shows message dialogs (headless: stderr, first option).
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import javax.swing.Icon

open class MessagesService {
  open fun showMessageDialog(project: Project?,
                             message: String?,
                             title: String?,
                             options: Array<String>,
                             defaultOptionIndex: Int = 0,
                             focusedOptionIndex: Int = -1,
                             icon: Icon?,
                             doNotAskOption: Any?,
                             alwaysUseIdeaUI: Boolean = false,
                             helpId: String? = null): Int {
    System.err.println("$title: $message")
    // This answers with defaultOptionIndex, whatever it is; the platform returns the option the
    // user picks.
    return defaultOptionIndex
  }

  companion object {
    private val instance = MessagesService()

    @JvmStatic
    fun getInstance(): MessagesService = instance
  }
}
