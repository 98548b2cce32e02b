/*
 * Cursor over highlighted ranges exposing each range's element, bounds and attribute keys.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

internal interface THighlighterIterator<T> {
  val current: T
  val start: Int
  val end: Int
  val textAttributesKeys: Array<TextAttributesKey>?
  fun atEnd(): Boolean
  fun advance()
  fun dispose()
}
