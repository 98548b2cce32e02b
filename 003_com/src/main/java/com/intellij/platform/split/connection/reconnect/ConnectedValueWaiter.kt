/*
 * Waits for the current connection's connected property to produce a value that is not
 * ConnectingState, and returns that value to the caller.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.rd.util.threading.coroutines.nextValue

internal class ConnectedValueWaiter(private val model: ConnectionModel) {
    // Suspends until the connection reports a state other than "connecting".
    suspend fun awaitConnected(): ConnectionState {
        // The model is asked for its connection on every call, so a later wait uses whatever
        // connection the model holds at that time.
        val getLog = model.connection()
        return getLog.connected.nextValue { it != ConnectingState }
    }
}
