package com.intellij.platform.split.connection.K

/** The state of the link the client follows; [b] is the one instance, [K] its flags. */
class V private constructor() {
  private val flags = Flags()

  fun K(): Flags = flags

  /** Whether the client has been connected through the current link; a new link starts unconnected. */
  class Flags {
    fun F(value: Boolean) {
    }
  }

  companion object {
    @JvmField
    val b: V = V()
  }
}
