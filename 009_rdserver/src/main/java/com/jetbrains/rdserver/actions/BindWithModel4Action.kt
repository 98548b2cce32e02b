/*
 * Holds a host and a rearrange request, forwarding the request to the host when invoked.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest

internal class BindWithModel4Action(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionRearrangeRequest,
) {

  /**
   * Suspends until the host rearranges the actions and returns an expand response.
   */
  suspend fun invoke(): AsyncActionGroupExpandResponse = host.rearrangeActions(request)
}
