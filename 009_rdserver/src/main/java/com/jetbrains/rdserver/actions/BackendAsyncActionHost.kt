/*
 * Serves the client's asynchronous action requests over the session protocol: listing a group's
 * children, updating one action's presentation, and expanding either a registered group or one
 * built from a list of ids. Constructing the host binds each protocol call to a wrapper that
 * delegates to a suspend method here. Ids resolve through ActionManager, and an unknown id, or a
 * non-group where a group is needed, throws IllegalArgumentException. Expansion runs an
 * ActionUpdater and packs its caches into the response.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.ActionUpdater
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.asyncActionUpdateModel
import com.jetbrains.rdserver.core.protocol

class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  init {
    val model = session.protocol.asyncActionUpdateModel
    model.getChildren.set { request: AsyncActionUpdateRequest -> BindWithModel1Action(this, request).invoke() }
    model.updateAction.set { request: AsyncActionUpdateRequest -> BindWithModel2Action(this, request).invoke() }
    model.expandGroup.set { request: AsyncActionUpdateRequest -> BindWithModel3Action(this, request).invoke() }
    // Rearranging uses its own request type, which holds a group id and a list of action ids.
    model.rearrangeActions.set { request: AsyncActionRearrangeRequest -> BindWithModel4Action(this, request).invoke() }
  }

  /**
   * Throws instead of returning null, so every handler stops at an unknown id.
   */
  private fun action(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: throw IllegalArgumentException("No action '$id'")

  /**
   * A missing id and a non-group action fail with different messages.
   */
  private fun group(id: String): ActionGroup = action(id) as? ActionGroup ?: throw IllegalArgumentException("'$id' is not an action group")

  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> =
    group(request.actionId).getChildren(AnActionEvent(place = request.place)).mapNotNull { converter.createModel(it, options) }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = action(request.actionId)
    // update writes into this fresh Presentation seeded with the template text, and that object is
    // what gets converted.
    val presentation = Presentation(action.templateText)
    action.update(AnActionEvent(presentation = presentation, place = request.place))
    return presentation.toModel(action)
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse = expand(group(request.actionId), request.place)

  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse =
    expand(CompositeIdWrapperGroup(request.groupId, request.actionIds.map(::action)), request.place)

  /**
   * expandActionGroup must run first, because dumpUpdateSessionCaches reads the caches it fills.
   */
  private suspend fun expand(group: ActionGroup, place: String): AsyncActionGroupExpandResponse {
    val updater = ActionUpdater(place)
    updater.expandActionGroup(group)
    // The three parts are passed on in the same order the response takes them.
    val (presentations, children, inlined) = dumpUpdateSessionCaches(updater, session, converter, options, group)
    return AsyncActionGroupExpandResponse(presentations, children, inlined)
  }
}
