package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.KSerializer

/**
 * Creates a new [PayloadSerializer] on each call
 */
@Suppress("UNCHECKED_CAST")
internal object PayloadSerializerProvider : (() -> KSerializer<Any>) {
  /**
   * Returns a fresh instance per call; generic erasure leaves the cast unchecked.
   */
  override fun invoke(): KSerializer<Any> {
    return PayloadSerializer() as KSerializer<Any>
  }
}
