// Stand-in for the protocol library: generated action update models
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

class PresentationModel(val text: String?, val description: String?, val enabled: Boolean, val visible: Boolean)

class ActionRegistrationModel(val id: String, val text: String?, val isGroup: Boolean)

class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

class AsyncActionUpdateRequest(val actionId: String, val place: String)

class AsyncActionRearrangeRequest(val groupId: String, val actionIds: List<String>, val place: String)

/**
 * The three lists are not stored, unlike the generated model.
 */
class AsyncActionGroupExpandResponse(
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  inlinedActions: List<GroupIdAndChildrenModel>,
)

class AsyncActionUpdateModel {
  val getChildren = RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>>()
  val updateAction = RdCall<AsyncActionUpdateRequest, PresentationModel>()
  val expandGroup = RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse>()
  val rearrangeActions = RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse>()
}

val IProtocol.asyncActionUpdateModel: AsyncActionUpdateModel
  get() = getOrCreateExtension(AsyncActionUpdateModel::class) { AsyncActionUpdateModel() }
