// Stand-in for the protocol library: printable form of a value
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
  is ByteArray -> joinToString(" ", "[", "]") { "%02x".format(it) }
  is java.nio.ByteBuffer -> "ByteBuffer(position=${position()}, limit=${limit()})"
  else -> toString()
}
