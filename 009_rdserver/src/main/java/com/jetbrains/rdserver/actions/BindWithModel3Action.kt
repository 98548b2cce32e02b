/*
 * Holds a host and an update request so the request can later be sent to the host's group
 * expansion.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

internal class BindWithModel3Action(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionUpdateRequest,
) {

  /**
   * Suspends the caller until the host returns the expansion.
   */
  suspend fun invoke(): AsyncActionGroupExpandResponse =
    host.expandGroup(request)
}
