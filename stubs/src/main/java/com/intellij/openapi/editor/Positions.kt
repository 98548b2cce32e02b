// Stand-in for the host platform: logical and visual positions in an editor.
package com.intellij.openapi.editor

data class LogicalPosition(val line: Int, val column: Int, val leansForward: Boolean = false)

data class VisualPosition(val line: Int, val column: Int, val leansRight: Boolean = false)
