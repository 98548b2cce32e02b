/*
 * Renders a list cell as a plain JLabel by running a UI DSL row builder and keeping only its text
 * calls.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

class BeUIDslListRowRenderer<T>(private val renderContent: (LcrRow<T>) -> Unit) : ListCellRenderer<T?> {
  override fun getListCellRendererComponent(list: JList<out T?>?, value: T?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
    val label = JLabel()
    // A null value gives an empty label without calling renderContent.
    if (value == null) return label
    val texts = ArrayList<String>()
    renderContent(object : LcrRow<T> {
      override val value: T = value
      override val index: Int = index
      override val selected: Boolean = isSelected
      override fun text(text: String) { texts.add(text) }
    })
    // Texts are joined with single spaces; text("a") then text("b") gives "a b".
    label.text = texts.joinToString(" ")
    return label
  }
}
