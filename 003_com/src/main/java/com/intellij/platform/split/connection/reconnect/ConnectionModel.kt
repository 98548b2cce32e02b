package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.ObservableProperty
import java.nio.channels.ByteChannel

/** A named connection of the connection layer. */
interface Connection {
  val name: String
}

/** A connection that reports its state and carries bytes. */
interface Connection2 : Connection {
  val connected: ObservableProperty<ConnectionState>
  val byteChannel: ByteChannel
}

/** Gives the connection currently in use. */
internal fun interface ConnectionModel {
  fun connection(): Connection2
}
