// Stand-in for the host platform: told when the global color scheme changes.
package com.intellij.openapi.editor.colors

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}
