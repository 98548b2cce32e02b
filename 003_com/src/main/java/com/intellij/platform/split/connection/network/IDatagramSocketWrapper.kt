/*
 * Abstraction over a datagram socket: it sends bytes to an address and hands incoming packets to
 * handlers registered under a Lifetime, either for one sender or with the sender's address.
 */
package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(bytes: ByteArray, address: InetSocketAddress)

  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
