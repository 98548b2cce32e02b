// Stand-in for the host platform: list cell renderers of the UI DSL (a plain label).
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import javax.swing.JLabel
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider {
  open fun <T> getLcrRenderer(renderContent: (LcrRow<T>) -> Unit): ListCellRenderer<T?> =
    ListCellRenderer { _, value, index, isSelected, _ ->
      val label = JLabel()
      if (value != null) renderContent(object : LcrRow<T> {
        override val value: T = value
        override val index: Int = index
        override val selected: Boolean = isSelected
        override fun text(text: String) { label.text = text }
      })
      label
    }
}
