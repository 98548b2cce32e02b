// Stand-in for the host platform: keeps components shown only on a client "showing" on the backend.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArraySet
import javax.swing.JComponent

class ShowingContainer private constructor() {
  private val components = CopyOnWriteArraySet<JComponent>()

  fun add(component: JComponent) { components.add(component) }

  fun remove(component: JComponent) { components.remove(component) }

  companion object {
    private val instance = ShowingContainer()

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer = instance
  }
}
