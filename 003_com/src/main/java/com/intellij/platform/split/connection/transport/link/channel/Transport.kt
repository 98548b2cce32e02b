package com.intellij.platform.split.connection.transport.link.channel

import com.intellij.platform.split.connection.transport.setup.errors.TransportException
import kotlinx.coroutines.CompletableDeferred
import java.nio.channels.ByteChannel

/** The handle of a made transport: the byte channel it is used through. */
class Transport(val channel: ByteChannel)

/** Makes the handle of a transport from what its creator made. */
object TransportHandleFactory {
  fun create(source: Any): Any = when (source) {
    is Transport -> source
    is ByteChannel -> Transport(source)
    else -> throw TransportException("no transport handle for $source")
  }
}

/** The transport attached to a made connection; ready once a handle is attached. */
class ConnectedTransport {
  private val attached = CompletableDeferred<Transport>()

  val isReady: Boolean get() = attached.isCompleted

  fun attach(transport: Transport) {
    attached.complete(transport)
  }

  /** Suspends until a handle is attached; answers this transport. */
  suspend fun waitOnReady(): Any {
    attached.await()
    return this
  }
}
