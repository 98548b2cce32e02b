package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager {
  /**
   * The panel also implements ComponentWithEmptyText, so code that asks the component for its
   * empty text gets a StatusText.
   */
  private class ContentPanel : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()

    override fun getEmptyText(): StatusText = emptyText
  }

  private val panel = ContentPanel()

  override fun getComponent(): JComponent = panel

  /** No content is selected: contents are added to the client's tool window on the client. */
  override fun getSelectedContent(): Content? = null

  override fun addContentManagerListener(listener: ContentManagerListener) {}

  override fun dispose() {}
}
