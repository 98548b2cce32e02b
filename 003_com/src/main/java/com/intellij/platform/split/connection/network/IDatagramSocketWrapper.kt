package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket whose received packets are handed to handlers by sender address. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(bytes: ByteArray, address: InetSocketAddress)

  /** [handler] gets the packets that come from [address] while [lifetime] is alive. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** [handler] gets the packets from addresses no specific handler is advised for. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
