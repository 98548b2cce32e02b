/*
 * Launches a ReconnectTask in a new coroutine on the caller's scope, with the ConnectionScopes
 * context and the controller, delay and interval given to the launcher.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.core.coroutines.ConnectionScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ConnectionLauncher(
    private val controller: ReconnectController,
    private val delayMs: Long,
    private val intervalMs: Long,
) {

    /**
     * Each call builds a fresh ReconnectTask, and the returned Job lets the caller cancel or join
     * it.
     */
    fun start(scope: CoroutineScope): Job = scope.launch(ConnectionScopes.context()) {
        ReconnectTask(controller, delayMs, intervalMs).run()
    }
}
