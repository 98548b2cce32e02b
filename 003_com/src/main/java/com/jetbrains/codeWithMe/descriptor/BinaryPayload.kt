/*
 * Holds a name with its bytes, built only through the companion factory.
 */
package com.jetbrains.codeWithMe.descriptor

/**
 * Named binary payload
 */
class BinaryPayload private constructor(
    val name: String,
    val data: ByteArray
) {

  companion object {

    fun create(name: String, data: ByteArray): BinaryPayload = BinaryPayload(name, data)

  }

}
