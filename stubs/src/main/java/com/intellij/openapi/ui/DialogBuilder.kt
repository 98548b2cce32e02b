// Stand-in for the host platform: a dialog put together from a center panel and OK/Cancel actions.
package com.intellij.openapi.ui

import javax.swing.JComponent

open class DialogBuilder {
  class CustomizableAction(var text: String) {
    @JvmName("setTextValue")
    fun setText(text: String) { this.text = text }
  }

  private var centerPanel: JComponent? = null
  private var title: String = ""
  private val actions = ArrayList<CustomizableAction>()

  fun setCenterPanel(panel: JComponent) { centerPanel = panel }

  fun setTitle(title: String) { this.title = title }

  fun addOkAction(): CustomizableAction = CustomizableAction("OK").also { actions.add(it) }

  fun addCancelAction(): CustomizableAction = CustomizableAction("Cancel").also { actions.add(it) }

  /** Shows the dialog modally and returns its exit code. */
  fun show(): Int {
    val panel = centerPanel
    val dialog = object : DialogWrapper(true) {
      init {
        setTitle(this@DialogBuilder.title)
        init()
      }
      override fun createCenterPanel(): JComponent? = panel
    }
    return if (dialog.showAndGet()) DialogWrapper.OK_EXIT_CODE else DialogWrapper.CANCEL_EXIT_CODE
  }
}
