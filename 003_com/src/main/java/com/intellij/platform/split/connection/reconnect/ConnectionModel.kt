/*
 * Connection2 adds an observable ConnectionState and a ByteChannel to a named connection.
 * ConnectionModel is a fun interface, so a lambda can supply one.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.ObservableProperty
import java.nio.channels.ByteChannel

interface Connection {
  val name: String
}

interface Connection2 : Connection {
  val connected: ObservableProperty<ConnectionState>
  val byteChannel: ByteChannel
}

internal fun interface ConnectionModel {
  fun connection(): Connection2
}
