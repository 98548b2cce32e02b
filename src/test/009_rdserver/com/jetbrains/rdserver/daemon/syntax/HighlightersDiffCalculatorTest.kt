/*
 * Checks calculateDiff, which walks two highlighter snapshots through THighlighterIterator and
 * returns the entries to remove and the entries to add. A list-backed iterator exposes each H's
 * range and a single text attributes key made from its name. Entries equal in range and key are
 * kept. A changed key at the same range counts as one removal plus one addition, as with STRING
 * turning into COMMENT on 10..15.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private data class H(val start: Int, val end: Int, val key: String)

  private class ListIterator(private val items: List<H>) : THighlighterIterator<H> {
    private var index = 0
    /**
     * Set by dispose, so the test can see whether toList closed the iterator.
     */
    var disposed = false
    override val current: H get() = items[index]
    override val start: Int get() = current.start
    override val end: Int get() = current.end
    override val textAttributesKeys: Array<TextAttributesKey>? get() = arrayOf(TextAttributesKey.createTextAttributesKey(current.key))
    override fun atEnd() = index >= items.size
    override fun advance() { index++ }
    override fun dispose() { disposed = true }
  }

  @Test
  fun addedRemovedAndKeptHighlighters() {
    val kept = H(0, 5, "KEYWORD")
    val changed = H(10, 15, "STRING")
    val removed = H(20, 25, "NUMBER")
    val old = listOf(kept, changed, removed)
    val recolored = H(10, 15, "COMMENT")
    val added = H(30, 35, "IDENTIFIER")
    val new = listOf(kept, recolored, added)

    val (toRemove, toAdd) = calculateDiff(ListIterator(old), ListIterator(new))
    assertEquals(listOf(changed, removed), toRemove)
    assertEquals(listOf(recolored, added), toAdd)
  }

  @Test
  fun identicalSnapshotsGiveNoDiff() {
    val snapshot = listOf(H(0, 3, "A"), H(4, 8, "B"))
    val (toRemove, toAdd) = calculateDiff(ListIterator(snapshot), ListIterator(snapshot))
    assertEquals(emptyList<H>(), toRemove)
    assertEquals(emptyList<H>(), toAdd)
    val iterator = ListIterator(snapshot)
    // toList must both walk every entry in order and dispose the iterator afterwards.
    assertEquals(snapshot, iterator.toList())
    assertEquals(true, iterator.disposed)
  }
}
