// Stand-in for the quiche binding: its JNA structures (the native library is not loaded)
package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("from", "from_len", "to", "to_len")
class quiche_recv_info(@JvmField var from: Pointer?, @JvmField var from_len: Int, @JvmField var to: Pointer?, @JvmField var to_len: Int) : Structure() {
  constructor() : this(null, 0, null, 0)
}

@Structure.FieldOrder("from", "from_len", "to", "to_len", "at_sec", "at_nsec")
class quiche_send_info(memory: Pointer) : Structure(memory) {
  @JvmField var from = ByteArray(128)
  @JvmField var from_len = 0
  @JvmField var to = ByteArray(128)
  @JvmField var to_len = 0
  @JvmField var at_sec = 0L
  @JvmField var at_nsec = 0L
}
