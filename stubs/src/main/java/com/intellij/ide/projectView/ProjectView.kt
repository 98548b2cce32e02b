// Stand-in for the host platform: the project view of a project, holding its panes.
package com.intellij.ide.projectView

import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.openapi.project.Project
import java.util.WeakHashMap

class ProjectView {
  private val panes = LinkedHashMap<String, AbstractProjectViewPane>()

  /**
   * Only records the pane by id; the platform's view also shows it.
   */
  fun addProjectPane(pane: AbstractProjectViewPane) = synchronized(panes) { panes[pane.id] = pane }

  fun removeProjectPane(pane: AbstractProjectViewPane) = synchronized(panes) { panes.remove(pane.id, pane) }

  companion object {
    private val views = WeakHashMap<Project, ProjectView>()

    @JvmStatic
    fun getInstance(project: Project): ProjectView = synchronized(views) { views.getOrPut(project) { ProjectView() } }
  }
}
