// Stand-in for the host platform: installs speed search on trees (nothing without the host).
package com.intellij.ui

import javax.swing.JTree

open class TreeUIHelper {
  open fun installTreeSpeedSearch(tree: JTree) {}

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic
    fun getInstance(): TreeUIHelper = instance
  }
}
