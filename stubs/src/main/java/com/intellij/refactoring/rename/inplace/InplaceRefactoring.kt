// Stand-in for the host platform: in-place rename; only its headless balloon switch.
package com.intellij.refactoring.rename.inplace

open class InplaceRefactoring {
  companion object {
    @JvmStatic
    fun setShowBalloonInHeadlessMode(value: Boolean) {
    }
  }
}
