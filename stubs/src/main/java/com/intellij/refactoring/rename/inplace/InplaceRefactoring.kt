// Stand-in for the host platform: in-place rename; only its headless balloon switch.
package com.intellij.refactoring.rename.inplace

open class InplaceRefactoring {
  companion object {
    @Volatile
    private var showBalloonInHeadlessMode = false

    @JvmStatic
    fun setShowBalloonInHeadlessMode(value: Boolean) {
      showBalloonInHeadlessMode = value
    }
  }
}
