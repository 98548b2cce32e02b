/*
 * Matches two highlighter sequences walked in start order and drains iterators into lists; the
 * keys property keeps a highlighter's text attribute keys in its user data.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

internal var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

// Walks both iterators in order; items of either side without an identical counterpart
// (same start, end and text attributes keys) end up in the corresponding result list.
internal fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val notRemoveHighlighters: MutableList<TOld> = mutableListOf()
    val addedHighlighters: MutableList<TNew> = mutableListOf()

    while (!(old.atEnd() && iterator.atEnd())) {
        // An old item starting before the current new one cannot match it, so it goes to the
        // old-side list.
        while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
            notRemoveHighlighters.add(old.current)
            old.advance()
        }
        // A new item ending before the current old item, e.g. new 5..8 against old 5..10, has no
        // match and goes to the new-side list.
        while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
            addedHighlighters.add(iterator.current)
            iterator.advance()
        }
        // Once one side is exhausted, the loops above drain the other.
        if (old.atEnd() || iterator.atEnd()) continue
        // A pair with the same start but a different end or keys counts on both sides; either way,
        // both iterators then move on.
        if (old.start != iterator.start || old.end != iterator.end || !old.textAttributesKeys.contentEquals(iterator.textAttributesKeys)) {
            notRemoveHighlighters.add(old.current)
            addedHighlighters.add(iterator.current)
        }
        iterator.advance()
        old.advance()
    }
    assert(old.atEnd() && iterator.atEnd())
    return Pair(notRemoveHighlighters, addedHighlighters)
}
internal fun <T> THighlighterIterator<T>.toList(): List<T> {
    val result = mutableListOf<T>()
    try {
        while (!atEnd()) {
            result.add(current)
            advance()
        }
    }
    finally {
        // Runs even when iteration throws.
        dispose()
    }
    return result
}
