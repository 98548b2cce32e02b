package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/** Walks highlighters of one snapshot in order of their start offsets. */
internal interface THighlighterIterator<T> {
  val current: T
  val start: Int
  val end: Int
  val textAttributesKeys: Array<TextAttributesKey>?
  fun atEnd(): Boolean
  fun advance()
  fun dispose()
}
