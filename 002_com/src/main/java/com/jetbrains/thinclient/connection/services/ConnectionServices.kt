/*
 * Process-wide holder of a connection-state property that starts as Connecting. updateState writes
 * the property, so its listeners see the change, and K reads the current value.
 */
package com.jetbrains.thinclient.connection.services

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.reactive.Property

class ConnectionStateService {
  val state = Property<ConnectionStateKind>(ConnectionStateKind.Connecting)

  fun updateState(kind: ConnectionStateKind) { state.value = kind }

  fun K(): ConnectionStateKind = state.value
}

object ConnectionServices {
  val connectionStateService = ConnectionStateService()

  fun getInstance(): ConnectionServices = this

  fun connectionStatus(): ConnectionStateService = connectionStateService
}
