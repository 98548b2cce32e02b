/*
 * Turns an action into the registration model sent to the client, or into null for a separator
 * when separators are not requested.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ClientSessionServices
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.ide.model.ActionRegistrationModel

class BackendActionConverter(private val session: ClientAppSession) {
  /**
   * The default leaves separators out, so a converter built with Options() drops them.
   */
  class Options(val includeSeparators: Boolean = false)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    if (action is Separator && !options.includeSeparators) return null
    /**
     * The provider's id is tried first; an action it has no id for gets one from the session's
     * DynamicActionsIdHolder.
     */
    val id = BackendActionIdProvider.getId(action, session)
             ?: ClientSessionServices.get(session, DynamicActionsIdHolder::class.java).getOrCreateId(action)
    /**
     * The flag is true for any ActionGroup, CompositeIdWrapperGroup included.
     */
    return ActionRegistrationModel(id, action.templateText, action is ActionGroup)
  }
}
