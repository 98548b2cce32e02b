/*
 * Binds one update request to a host so a later call can forward it.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

internal class BindWithModel1Action(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionUpdateRequest,
) {

  /**
   * Each call asks the host again for the children; no result is cached.
   */
  suspend fun invoke(): List<ActionRegistrationModel> =
    host.getChildren(request)
}
