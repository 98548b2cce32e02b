// Stand-in for the host platform: the platform's editor (without folding or soft wraps here, so visual and logical positions agree).
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.VisualPosition
import java.awt.Point

abstract class EditorImpl : Editor {
  abstract val lineHeight: Int
  abstract val charWidth: Int

  override fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)

  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(point.y / lineHeight, point.x / charWidth)
}
