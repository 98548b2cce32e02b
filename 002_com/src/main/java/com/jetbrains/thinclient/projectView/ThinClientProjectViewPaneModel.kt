/*
 * Describes one project-view pane as plain data (id, weight, name, icon, popup action group,
 * drag-and-drop flag and root node), plus two signals that carry navigation requests and
 * drag-and-drop actions away from the pane. The binding pairs a model with a project and a
 * lifetime, and turns a navigate call into a request fired on the model's navigate signal.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

internal val LOG: Logger = Logger.getInstance(ThinClientProjectViewPane::class.java)

class ThinClientNavigateRequest(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)

class ThinClientProjectViewPaneModel(
  val id: String,
  val weight: Int,
  val name: String,
  val icon: IconModel?,
  val popupActionGroup: String,
  val dndEnabled: Boolean,
  val root: ThinClientProjectViewNode,
) {
  val navigate = Signal<ThinClientNavigateRequest>()
  val dndActions = Signal<AbstractRdProjectViewDndAction>()
}

class ThinClientProjectViewPaneBinding(val project: Project, val model: ThinClientProjectViewPaneModel, val lifetime: Lifetime) {
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    // An empty id list fires nothing, so subscribers never receive a request without targets.
    if (ids.isEmpty()) return
    model.navigate.fire(ThinClientNavigateRequest(ids, requestFocus, openInRightSplit))
  }
}
