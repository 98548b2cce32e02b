/*
 * Singleton reached through the companion field b, whose K returns the same Flags instance on
 * every call.
 */
package com.intellij.platform.split.connection.K

class V private constructor() {
  private val flags = Flags()

  fun K(): Flags = flags

  class Flags {
    fun F(value: Boolean) {
    }
  }

  companion object {
    @JvmField
    val b: V = V()
  }
}
