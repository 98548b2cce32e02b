/*
 * Builds the remote UI model for a simple new-item popup panel. It walks the Swing component tree,
 * converts every component to a Be control and picks out the first text box and the first tree
 * grid. When the grid has two or more top-level rows, the text box and grid are stacked in a
 * vertical grid. Up and Down in the text box move the grid's selection, and Enter in the text box
 * or a double-click on the grid runs the panel's apply action. Labels come from a companion table
 * whose entries are decoded lazily and cached.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  /**
   * The traversal is depth-first over child JComponents only, and each converted control
   * contributes itself and all its descendants, so nested text boxes and grids are found too.
   */
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl =
    TreeTraverse
      .descendantsDfs(component as JComponent) { it.components.filterIsInstance<JComponent>().asSequence() }
      .flatMap { component ->
        toBeModel(component, trackOptions, lifetime).descendants()
      }
    .let { views ->
      val bePromptTextField = views.filterIsInstance<BeTextBox>().firstOrNull()?.apply {
        // The validation style property may be absent, so it is set only when present.
        validationStyle?.set(ValidationStyle.InnerBorder)
      }
      val beTreeGrid = views.filterIsInstance<BeTreeGrid>().firstOrNull()

      // This wrapper stays null when the panel has no text box, and the later branches depend on
      // that.
      val textBoxBehaviorWrapper = bePromptTextField?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
        component.applyAction.consume(null)
      }

      // With zero or one top-level row there is nothing to pick from, so the list is dropped and
      // only the text box is shown. If there is no text box either, a label is returned instead.
      if (beTreeGrid == null || beTreeGrid.fakeRoot.children.isEmpty() || beTreeGrid.fakeRoot.children.size == 1) {
        textBoxBehaviorWrapper ?: label(SplitBackendBundle.message(
          decodeString(-1704696420 - -28423, 1704696420 - 14838, 108798406861999L.toInt())))
      }
      else {
        // With two or more rows but no text box, the grid is returned bare, without key or
        // double-click handling.
        if (textBoxBehaviorWrapper == null) return@let beTreeGrid

        beTreeGrid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
        // The line list is captured once here, so the key handlers see only the lines that exist
        // at conversion time.
        val listDescendants = beTreeGrid.descendantsOfType<BeTreeGridLine>().toList()

        // Up/Down in the text box move the list selection, wrapping around at both ends
        textBoxBehaviorWrapper
          .withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
            // If no line is selected the key does nothing, because selection is never started from
            // an empty state.
            val selectedIndex = listDescendants.indexOfFirst { it.isSelected.value == true }
            if (selectedIndex >= 0) {
              listDescendants[selectedIndex].isSelected.value = false
              // Wraps to the end: with 3 lines and index 0 selected, Up selects index 2.
              val newIndex = if (selectedIndex == 0) listDescendants.size - 1 else selectedIndex - 1
              listDescendants[newIndex].isSelected.value = true
            }
          }
          .withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
            val selectedIndex = listDescendants.indexOfFirst { it.isSelected.value == true }
            if (selectedIndex >= 0) {
              listDescendants[selectedIndex].isSelected.value = false
              // Wraps to the start: with 3 lines and index 2 selected, Down selects index 0.
              val newIndex = if (selectedIndex == listDescendants.size - 1) 0 else selectedIndex + 1
              listDescendants[newIndex].isSelected.value = true
            }
          }

        // Double-clicking a row triggers the same apply action as Enter in the text box.
        beTreeGrid
          .withDoubleClick(lifetime) {
            component.applyAction.consume(null)
          }
          .let { listBehaviorWrapper ->
            verticalGrid {
              // The text box goes in the top row and the list below it.
              row { textBoxBehaviorWrapper }
              row { listBehaviorWrapper }
            }
          }
      }
    }

  private companion object {
    // Per-position masks used when unpacking the string table
    private val UNPACK_MASKS = intArrayOf(104, 33, 80, 127, 97, 17, 110)

    // Key offsets selected by the first character of an encoded string
    private val DECODE_OFFSETS = intArrayOf(
      235, 187, 144, 114, 94, 112, 1, 148, 81, 9, 246, 38, 15, 102, 61, 12,
      4, 68, 238, 249, 188, 56, 75, 210, 214, 90, 135, 11, 116, 192, 204, 241,
      69, 149, 77, 157, 62, 80, 131, 84, 31, 243, 64, 216, 46, 36, 247, 215,
      229, 245, 97, 230, 208, 140, 70, 154, 133, 121, 30, 29, 248, 105, 122, 225,
      146, 39, 223, 132, 45, 92, 156, 242, 26, 183, 41, 180, 27, 7, 177, 3,
      169, 33, 150, 127, 139, 50, 175, 120, 221, 87, 88, 74, 136, 42, 57, 86,
      209, 73, 44, 160, 197, 79, 189, 117, 201, 16, 20, 203, 161, 252, 110, 47,
      166, 28, 89, 119, 99, 100, 143, 53, 126, 35, 103, 111, 113, 231, 147, 21,
      168, 0, 93, 195, 251, 162, 198, 8, 211, 13, 91, 51, 118, 233, 18, 107,
      173, 194, 190, 25, 191, 178, 202, 48, 186, 176, 10, 52, 234, 55, 240, 213,
      95, 63, 174, 34, 182, 66, 67, 106, 212, 65, 218, 222, 138, 59, 170, 101,
      219, 224, 206, 5, 207, 129, 193, 32, 205, 185, 220, 152, 145, 78, 137, 130,
      17, 134, 236, 159, 98, 228, 167, 22, 171, 151, 2, 58, 123, 226, 196, 200,
      124, 141, 158, 244, 43, 71, 82, 184, 217, 181, 72, 104, 23, 239, 227, 164,
      37, 60, 253, 199, 254, 165, 14, 250, 54, 19, 108, 40, 109, 125, 255, 96,
      232, 49, 163, 24, 142, 153, 76, 83, 172, 237, 128, 179, 6, 155, 85, 115
    )

    /**
     * Holds the unmasked entries in the order they were unpacked, and an entry's position is its
     * lookup index.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache parallel to the encoded table: each slot stays null until its entry is first decoded.
     */
    private val decodedStrings: Array<String?>

    init {
      // The table has 11 slots, and the second unpack continues at the index the first one
      // returned.
      val strings = arrayOfNulls<String>(11)
      val count = unpack("", 9, 92, strings, 0)
      unpack("", 2, 41, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Splits a length-prefixed packed string into entries, unmasking each one
    private fun unpack(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // The mask cycles with period 7 over each entry's character position and is combined
          // with the per-call key.
          chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
        }
        into[index++] = String(chars).intern()
        position += length
        // Returns the next free slot, so a later call can append after this one.
        if (position >= packed.length) return index
        // Each following entry's length is stored as the code of the single character that
        // precedes it.
        length = packed[position].code
        position++
      }
    }

    // Decodes a table entry on first use and caches the result
    fun decodeString(id: Int, salt: Int, seed: Int): String {
      // The folded index must fall inside the 11-entry table, or the lookup below fails.
      val index = (id xor seed xor 0x7008) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first character picks the starting offset from the table.
      val offset = DECODE_OFFSETS[chars[0].code and 0xff]
      val mixed = salt xor seed
      var evenKey = (mixed and 0xff) - offset
      // Wraps the difference into 0..255, so a low byte of 10 with an offset of 30 gives 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // An 8-bit rotate right by 3 (1 becomes 32), mixed with the decoded character, so each
          // key depends on the output before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
