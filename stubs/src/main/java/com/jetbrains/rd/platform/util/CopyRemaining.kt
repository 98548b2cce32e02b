// Stand-in for the host platform: byte buffer helper.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer

/** The remaining bytes of the buffer, copied; the buffer's position moves to its limit. */
fun ByteBuffer.copyRemaining(): ByteArray = ByteArray(remaining()).also { get(it) }
