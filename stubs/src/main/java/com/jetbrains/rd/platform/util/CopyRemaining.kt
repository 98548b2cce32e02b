// Stand-in for the host platform: byte buffer helper
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer

fun ByteBuffer.copyRemaining(): ByteArray = ByteArray(remaining()).also { get(it) }
