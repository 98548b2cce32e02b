// Stand-in for the host platform: a dialog put together from a center panel and OK/Cancel actions.
package com.intellij.openapi.ui

import javax.swing.JComponent

open class DialogBuilder {
  class CustomizableAction {
    /**
     * The text is dropped here, unlike on the platform, so the buttons keep DialogWrapper's OK and
     * Cancel labels.
     */
    fun setText(text: String) {}
  }

  private var centerPanel: JComponent? = null
  private var title: String = ""

  fun setCenterPanel(panel: JComponent) { centerPanel = panel }

  fun setTitle(title: String) { this.title = title }

  fun addOkAction(): CustomizableAction = CustomizableAction()

  fun addCancelAction(): CustomizableAction = CustomizableAction()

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
