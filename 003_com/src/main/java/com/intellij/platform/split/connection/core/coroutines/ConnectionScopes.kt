/*
 * Provides one process-wide coroutine scope for connection work, created lazily on the first
 * service call. Its supervisor job keeps a failing child from cancelling its siblings, and it runs
 * on the IO dispatcher under the name connection.
 */
package com.intellij.platform.split.connection.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class ConnectionScopes(val scope: CoroutineScope) {
  companion object {
    private val instance by lazy { ConnectionScopes(CoroutineScope(SupervisorJob() + context())) }

    fun service(): ConnectionScopes = instance

    /** Connection work blocks on sockets, so it runs on the IO dispatcher. */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun context(): CoroutineContext = dispatcher() + CoroutineName("connection")
  }
}
