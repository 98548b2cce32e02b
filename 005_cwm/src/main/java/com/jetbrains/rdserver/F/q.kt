package com.jetbrains.rdserver.F

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.F.F.F.V
import com.intellij.platform.split.connection.F.g

/** The backend's connection manager: the clients' connections and what each client sent over its transport. */
interface q {
  fun K(): ClientConnections

  /** What the client connected over [transport] sent about itself. */
  fun K(transport: V): ClientData
}

fun interface ClientConnections {
  fun F(clientId: ClientId): ClientConnection
}

fun interface ClientConnection {
  fun K(): Wire
}

fun interface Wire {
  fun K(): g
}

class ClientData(private val anonymizedInstallId: String) {
  fun F(): String = anonymizedInstallId
}
