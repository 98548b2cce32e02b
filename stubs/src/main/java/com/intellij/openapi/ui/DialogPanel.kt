// Stand-in for the host platform: a panel built by the UI DSL; apply() writes the bound properties.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  val applyCallbacks: MutableList<() -> Unit> = ArrayList()
  val resetCallbacks: MutableList<() -> Unit> = ArrayList()
  val validateCallbacks: MutableList<() -> ValidationInfo?> = ArrayList()

  fun apply() = applyCallbacks.forEach { it() }
}
