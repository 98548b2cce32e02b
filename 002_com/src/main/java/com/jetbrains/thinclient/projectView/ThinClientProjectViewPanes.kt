/*
 * Keeps the IDE project view in step with the pane models stored in a per-protocol extension. A
 * startup activity views the extension's pane map. For each entry, present or added later, it
 * wraps the model in a binding and a pane and adds the pane to the project view. It removes the
 * pane again when that entry's lifetime ends.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rdclient.client.frontendProjectSession

class ThinClientProjectViewModel {
  val panes = ViewableMap<String, ThinClientProjectViewPaneModel>()
}

val IProtocol.thinClientProjectViewModel: ThinClientProjectViewModel
  get() = getOrCreateExtension(ThinClientProjectViewModel::class) { ThinClientProjectViewModel() }

internal class ThinClientProjectViewPanesActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Without a frontend session, or when reading it throws, the activity returns and adds no
    // panes.
    val session = runCatching { project.frontendProjectSession }.getOrNull() ?: return
    val projectView = ProjectView.getInstance(project)
    session.protocol.thinClientProjectViewModel.panes.view(project.defineNestedLifetime()) { paneLifetime, _, model ->
      val pane = ThinClientProjectViewPane(ThinClientProjectViewPaneBinding(project, model, paneLifetime))
      projectView.addProjectPane(pane)
      paneLifetime.onTermination { projectView.removeProjectPane(pane) }
    }
  }
}
