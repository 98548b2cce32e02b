// Stand-in for the host platform: positions in an editor (logical: line and column in the document; visual: as shown).
package com.intellij.openapi.editor

data class LogicalPosition(val line: Int, val column: Int, val leansForward: Boolean = false)

data class VisualPosition(val line: Int, val column: Int, val leansRight: Boolean = false)
