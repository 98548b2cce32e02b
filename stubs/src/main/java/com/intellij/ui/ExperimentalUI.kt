// Stand-in for the host platform: whether the new UI is on.
package com.intellij.ui

abstract class ExperimentalUI {
  companion object {
    @JvmStatic
    fun isNewUI(): Boolean = NewUiValue.isEnabled()
  }
}
