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

/** The connections of the connected clients. */
fun interface ClientConnections {
  fun F(clientId: ClientId): ClientConnection
}

/** A client's connection: its current wire. */
fun interface ClientConnection {
  fun K(): Wire
}

fun interface Wire {
  fun K(): g
}

/** What a client sent about itself when it connected. */
class ClientData(private val anonymizedInstallId: String) {
  fun F(): String = anonymizedInstallId
}
