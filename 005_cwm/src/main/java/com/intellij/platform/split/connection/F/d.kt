package com.intellij.platform.split.connection.F

/** The flow was lost: broken off rather than closed. */
class d private constructor() : T() {
  companion object {
    @JvmField val L = d()
  }
}
