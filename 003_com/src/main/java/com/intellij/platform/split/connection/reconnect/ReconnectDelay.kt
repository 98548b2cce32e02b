package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import kotlinx.coroutines.delay

internal class ReconnectDelay {
    // Waits for the configured retry delay.
    suspend fun await() {
        delay(ConnectionSettings.retryDelay.value)
    }
}
