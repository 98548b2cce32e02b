/*
 * Pairs a host with one update request and forwards it to the host when invoked.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel

internal class BindWithModel2Action(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionUpdateRequest,
) {

  /**
   * Each call asks the host again for the presentation.
   */
  suspend fun invoke(): PresentationModel =
    host.updateAction(request)
}
