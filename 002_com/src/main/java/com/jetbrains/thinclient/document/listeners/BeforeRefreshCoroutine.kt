/*
 * Submits a refresh request through the async request executor of the frontend app session.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

suspend fun beforeRefresh() {
    val session = getFrontendAppSessionOrNull()
    // With no session there is no executor to look up, so nothing is sent.
    if (session == null) {
        return
    }

    val requestExecutor = FrontendAsyncRequestExecutor.getInstance(session)
    requestExecutor.submitRequest(FrontendRefreshRequest())
}
