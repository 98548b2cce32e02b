// Stand-in for the host platform: a panel that shows a loading state until its content is there.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.Component
import java.awt.LayoutManager
import javax.swing.JLabel
import javax.swing.JPanel

class JBLoadingPanel(manager: LayoutManager?, parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(manager)
  private val loadingLabel = JLabel("Loading...")

  init {
    super.add(contentPanel, BorderLayout.CENTER)
  }

  fun startLoading() {
    super.add(loadingLabel, BorderLayout.NORTH)
  }

  fun stopLoading() {
    super.remove(loadingLabel)
  }

  override fun add(comp: Component, constraints: Any?) = contentPanel.add(comp, constraints)
}
