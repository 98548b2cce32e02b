/*
 * Base for handlers of connection state changes: updateState passes each state on to the
 * subclass's handleState, and suspends while it runs.
 */
package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope

abstract class ConnectionStateHandler(scope: CoroutineScope) {
  protected abstract suspend fun handleState(state: ConnectionStateKind)

  suspend fun updateState(state: ConnectionStateKind) = handleState(state)

  fun closeWithCode(exitCode: Int) {}

  /**
   * Lets subclasses read a raw exit code as a ConnectionCode, with unknown values becoming
   * OTHER_ERROR.
   */
  protected fun Int.connectionCodeOf(): ConnectionCode = ConnectionCode.of(this)
}
