package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Follows the states of a connection; subclasses react to each new state. */
abstract class ConnectionStateHandler(protected val scope: CoroutineScope) {
  private val stateFlow = MutableStateFlow<ConnectionStateKind?>(null)
  private val exit = CompletableDeferred<Int>()

  val state: StateFlow<ConnectionStateKind?> get() = stateFlow
  val exitCode: Deferred<Int> get() = exit

  protected abstract suspend fun handleState(state: ConnectionStateKind)

  suspend fun updateState(state: ConnectionStateKind) {
    stateFlow.value = state
    handleState(state)
  }

  fun closeWithCode(exitCode: Int) {
    exit.complete(exitCode)
  }

  protected fun Int.connectionCodeOf(): ConnectionCode = ConnectionCode.of(this)
}
