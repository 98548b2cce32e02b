// Stand-in for the host platform: quiche's JNA structures (the maker's quiche native binding; the native library is not loadable here)
package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer
import com.sun.jna.Structure

/** Where a received datagram came from and went to. */
@Structure.FieldOrder("from", "from_len", "to", "to_len")
class quiche_recv_info(@JvmField var from: Pointer?, @JvmField var from_len: Int, @JvmField var to: Pointer?, @JvmField var to_len: Int) : Structure() {
  constructor() : this(null, 0, null, 0)
}

/** Where a datagram to send goes; filled by quiche in the given memory. */
@Structure.FieldOrder("from", "from_len", "to", "to_len", "at_sec", "at_nsec")
class quiche_send_info(memory: Pointer) : Structure(memory) {
  @JvmField var from = ByteArray(128)
  @JvmField var from_len = 0
  @JvmField var to = ByteArray(128)
  @JvmField var to_len = 0
  @JvmField var at_sec = 0L
  @JvmField var at_nsec = 0L
}
