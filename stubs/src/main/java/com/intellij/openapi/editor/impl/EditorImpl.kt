// Stand-in for the host platform: the platform's editor (no folding or soft wraps).
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.VisualPosition
import java.awt.Point

abstract class EditorImpl : Editor {
  abstract val lineHeight: Int
  abstract val charWidth: Int

  override fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)

  open val editorKind: com.intellij.openapi.editor.EditorKind get() = com.intellij.openapi.editor.EditorKind.MAIN_EDITOR
  val selectionModel: com.intellij.openapi.editor.SelectionModel = com.intellij.openapi.editor.SelectionModel()
  open val component: javax.swing.JComponent get() = scrollPane
  val scrollPane: javax.swing.JScrollPane by lazy { javax.swing.JScrollPane(contentComponent) }
  fun suppressPainting(suppress: Boolean) {}

  /**
   * This is plain division by a fixed cell size; the platform editor also allows for insets and
   * for characters of varying width.
   */
  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(point.y / lineHeight, point.x / charWidth)
}
