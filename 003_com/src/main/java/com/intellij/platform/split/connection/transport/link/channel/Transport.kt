/*
 * Wraps a ByteChannel as a Transport; the factory accepts a Transport or a ByteChannel and throws
 * TransportException for anything else. ConnectedTransport completes on the first attach and
 * ignores later ones. waitOnReady suspends until that attach and returns the holder itself, not
 * the Transport.
 */
package com.intellij.platform.split.connection.transport.link.channel

import com.intellij.platform.split.connection.transport.setup.errors.TransportException
import kotlinx.coroutines.CompletableDeferred
import java.nio.channels.ByteChannel

class Transport(val channel: ByteChannel)

object TransportHandleFactory {
  fun create(source: Any): Any = when (source) {
    is Transport -> source
    is ByteChannel -> Transport(source)
    else -> throw TransportException("no transport handle for $source")
  }
}

class ConnectedTransport {
  private val attached = CompletableDeferred<Transport>()

  val isReady: Boolean get() = attached.isCompleted

  fun attach(transport: Transport) {
    attached.complete(transport)
  }

  suspend fun waitOnReady(): Any {
    attached.await()
    return this
  }
}
