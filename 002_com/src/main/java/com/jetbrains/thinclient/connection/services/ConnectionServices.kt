package com.jetbrains.thinclient.connection.services

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.reactive.Property

/** Keeps the state of the connection to the backend for whoever shows it. */
class ConnectionStateService {
  val state = Property<ConnectionStateKind>(ConnectionStateKind.Connecting)

  fun updateState(kind: ConnectionStateKind) { state.value = kind }

  /** The present state. */
  fun K(): ConnectionStateKind = state.value
}

object ConnectionServices {
  val connectionStateService = ConnectionStateService()

  fun getInstance(): ConnectionServices = this

  fun connectionStatus(): ConnectionStateService = connectionStateService
}
