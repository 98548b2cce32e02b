/*
 * Turns a Swing JComboBox into a remote UI model control and keeps the two in step. convert picks
 * the editable or non-editable builder, then hooks up enabled state, validation styling from a
 * client property, and an optional empty border. Selection changes on the model side are written
 * back to the Swing combo box between the caller's before and after hooks. In the non-editable
 * case, a list data listener rebuilds the model's items whenever the Swing model changes. A
 * companion object decodes the property keys used here from a packed table on first use.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {

  override fun convert(
    component: JComboBox<T>,
    trackOptions: TrackOptions,
    lifetime: Lifetime
  ): BeControl {
    // The cast assumes both builders return a BeControlWithValidationOnProperty; if one does not,
    // it throws ClassCastException.
    val property = (if (!component.isEditable) {
      getNonEditable(component, lifetime, trackOptions)
    }
    else {
      getEditable(component, lifetime, trackOptions)
    }) as BeControlWithValidationOnProperty

    property.enabled.set(component.isEnabled)

    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, property, lifetime)
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(
      component,
      decryptString(153876180 + 12182, 153876180 + 19920, 98736849258382L.toInt()),
      trackOptions,
      lifetime
    ) { propertyValue ->
      when (propertyValue) {
        // An error or warning is shown only for these two values, and a null value resets the
        // state to passed. Since the when has no else branch, any other value leaves the previous
        // validation result in place.
        decryptString(2883540 - 26270, 2883540 - 5365, 91487095503062L.toInt()) -> property.validationResult.set(
          ValidationResult(ValidationStates.validationError)
        )
        decryptString(2883540 - 26267, -2883540 - -19704, 91487095503062L.toInt()) -> property.validationResult.set(
          ValidationResult(ValidationStates.validationWarning)
        )
        null -> property.validationResult.set(ValidationResult(ValidationStates.validationPassed))
      }
    }

    // Only a Boolean true matches, so a null or non-Boolean client property leaves the control
    // without the empty border.
    return if (component.getClientProperty(
        decryptString(153876180 + 12185, -153876180 - 24876, 98736849258382L.toInt())
      ) == true
    ) {
      withBorder(property, BeEmptyBorder())
    }
    else {
      property
    }
  }

  /**
   * Item renderers are called with a throwaway JList and with the selected and focus flags both
   * false, so each item converts as a plain, unselected row.
   */
  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    val list = convertItems(component) { value, index ->
      val listCellRendererComponent = component.renderer.getListCellRendererComponent(
        JList(),
        value,
        index,
        false, false
      )
      // Items convert with the second TrackOptions argument set to false, while the editor
      // component below uses the caller's options unchanged.
      listCellRendererComponent.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }
    val control = component.editor.editorComponent.toBeModel(trackOptions, lifetime)
    val editableComboBox = BeEditorComboBox(control).apply {
      // The values are copied once here, and this method registers no listener that refreshes them
      // later.
      values.addAll(list)
      validationStyle.set(ValidationStyle.Border)

      // Each model-side index change is written straight to the Swing combo box, with the before
      // and after hooks around it.
      selectedIndex.change.advise(lifetime) { value ->
        trackOptions.beforeModelChange?.invoke()
        component.selectedIndex = value
        trackOptions.afterModelChange?.invoke()
      }
    }

    return editableComboBox
  }

  private fun getNonEditable(
    component: JComboBox<T>,
    lifetime: Lifetime,
    trackOptions: TrackOptions
  ): BeComboBox {
    val list = convertItems(component) { value, index ->
      val listCellRendererComponent = component.renderer.getListCellRendererComponent(
        JList(),
        value,
        index,
        false, false
      )
      listCellRendererComponent.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    // The fallback order is the current selection, then the first item, then a renderer output for
    // a null value. For example, with three items and selectedIndex -1, getOrNull returns null and
    // the first item is used. An empty model falls through to the rendered null.
    val defaultBeSelectedValue = list.getOrNull(component.selectedIndex)
      ?: list.firstOrNull()
      ?: component.renderer
        .getListCellRendererComponent(JList(), null, 0, false, false)
        .toBeModel(trackOptions, lifetime)

    // The selection callback captures this variable rather than list, so after rdSync replaces it,
    // index lookups use the fresh items.
    var items = list

    val combobox = combobox(
      lifetime,
      list,
      defaultBeSelectedValue,
      "",
      { beSelectedValue: BeControl ->
        if (trackOptions.modelChangeTrack) {
          // indexOf matches by equality and returns -1 when the value is not found, which clears
          // the Swing selection. The target is the provider's JComboBox if it returns one, and
          // otherwise this component.
          trackOptions.beforeModelChange?.invoke()
          (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component)
            .selectedIndex = items.indexOf(beSelectedValue)
          trackOptions.afterModelChange?.invoke()
        }
      }
    ) { it }

    // Rebuilds the model from scratch. It empties the values, converts every Swing item again, and
    // then restores the selection.
    fun JComboBox<T>.rdSync() {
      // The !! throws if combobox is not a BeComboBox.
      val beComboBox = explicitSafeCast<BeComboBox>(combobox)!!

      // Values are removed one at a time from index 0 until none remain.
      while (beComboBox.values.count() > 0) {
        beComboBox.values.removeAt(0)
      }

      val freshItems = convertItems(this) { value, index ->
        this.renderer.getListCellRendererComponent(
          JList(),
          value,
          index,
          false, false
        ).toBeModel(TrackOptions(trackOptions.session, false), lifetime)
      }
      beComboBox.values += freshItems
      items = freshItems
      // NullComponent stands in when selectedIndex is -1 or past the end of the fresh items.
      beComboBox.selectedValue = freshItems.getOrNull(this.selectedIndex) ?: NullComponent()
    }

    // Every kind of list event triggers a full rebuild, whatever interval the event reports.
    val listener = object : ListDataListener {
      override fun intervalAdded(e: ListDataEvent?) = component.rdSync()
      override fun intervalRemoved(e: ListDataEvent?) = component.rdSync()
      override fun contentsChanged(e: ListDataEvent?) = component.rdSync()
    }

    if (trackOptions.componentChangeTrack) {
      // The listener is added only if the lifetime is still alive, and it is removed when the
      // lifetime ends, so it never outlives the model.
      lifetime.bracketIfAlive(
        { component.model.addListDataListener(listener) },
        { component.model.removeListDataListener(listener) }
      )
    }

    return combobox
  }

  private fun <R> convertItems(
    component: JComboBox<T>,
    itemConverter: (T, Int) -> R
  ): List<R> {
    // Indices are visited in order from 0, so each result lines up with its model index, and an
    // empty model gives an empty list.
    return (0 until component.model.size).map { index ->
      itemConverter(component.model.getElementAt(index), index)
    }
  }

  private companion object {
    /**
     * Holds the packed entries that the init block fills, one per slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A lazily filled cache of decoded strings, with the same eleven slots as the packed table.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the length-prefixed string table; each chunk is XOR-masked with a pass key and a 7-step pattern.
    init {
      // Eleven slots are allocated, matching the size of the decoded-string cache.
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = '\t'.code
      var offset = -1
      var key = 114
      var secondPass = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (index in chars.indices) {
          val mask = when (index % 7) {
            0 -> 15
            1 -> 79
            2 -> 82
            3 -> 98
            4 -> 14
            5 -> 37
            else -> 22
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (secondPass) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = 2
        offset = -1
        key = 11
        secondPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Decodes a table entry on first use and caches it; the slot and the rolling keys derive from the arguments.
    private fun decryptString(id: Int, key: Int, mask: Int): String {
      // Only the low 16 bits of the combined value are kept to form the slot, which then indexes
      // the eleven-entry arrays.
      val slot = (id xor mask xor 0xffffa1e7.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char is passed through substitution, and the result is
        // subtracted from both starting keys.
        val shift = substitution(chars[0].code and 0xff)
        val mixed = key xor mask
        // The even key starts from the low byte of key xor mask, and the odd key starts from the
        // next byte. A negative difference wraps back into 0 to 255 by adding 256; for example, 3
        // minus 10 gives -7, which becomes 249.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and is then xored with the decoded char, so
            // each char's key depends on the chars before it at the same parity. For example,
            // rotating 0x10 gives 0x02.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Later calls with the same slot return this cached string without decoding it again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * Maps each value from 0 to 254 to a byte, and anything else to 70. The caller masks its input
     * to 0 to 255, so only 255 reaches the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 254; 1 -> 5; 2 -> 10; 3 -> 207; 4 -> 134; 5 -> 165; 6 -> 100; 7 -> 110
      8 -> 78; 9 -> 109; 10 -> 56; 11 -> 86; 12 -> 252; 13 -> 24; 14 -> 114; 15 -> 118
      16 -> 97; 17 -> 181; 18 -> 84; 19 -> 177; 20 -> 15; 21 -> 139; 22 -> 199; 23 -> 58
      24 -> 85; 25 -> 218; 26 -> 67; 27 -> 30; 28 -> 151; 29 -> 145; 30 -> 8; 31 -> 185
      32 -> 99; 33 -> 183; 34 -> 157; 35 -> 166; 36 -> 249; 37 -> 208; 38 -> 130; 39 -> 18
      40 -> 190; 41 -> 173; 42 -> 2; 43 -> 35; 44 -> 224; 45 -> 59; 46 -> 210; 47 -> 148
      48 -> 49; 49 -> 68; 50 -> 189; 51 -> 92; 52 -> 44; 53 -> 226; 54 -> 37; 55 -> 204
      56 -> 69; 57 -> 29; 58 -> 232; 59 -> 120; 60 -> 83; 61 -> 220; 62 -> 172; 63 -> 1
      64 -> 60; 65 -> 142; 66 -> 186; 67 -> 40; 68 -> 197; 69 -> 205; 70 -> 51; 71 -> 253
      72 -> 194; 73 -> 106; 74 -> 132; 75 -> 17; 76 -> 88; 77 -> 20; 78 -> 123; 79 -> 233
      80 -> 39; 81 -> 221; 82 -> 180; 83 -> 170; 84 -> 47; 85 -> 119; 86 -> 117; 87 -> 31
      88 -> 217; 89 -> 22; 90 -> 203; 91 -> 103; 92 -> 121; 93 -> 156; 94 -> 133; 95 -> 144
      96 -> 101; 97 -> 187; 98 -> 81; 99 -> 129; 100 -> 242; 101 -> 135; 102 -> 160; 103 -> 33
      104 -> 184; 105 -> 182; 106 -> 159; 107 -> 198; 108 -> 154; 109 -> 247; 110 -> 122; 111 -> 169
      112 -> 7; 113 -> 4; 114 -> 213; 115 -> 66; 116 -> 227; 117 -> 234; 118 -> 168; 119 -> 250
      120 -> 125; 121 -> 164; 122 -> 178; 123 -> 93; 124 -> 193; 125 -> 36; 126 -> 14; 127 -> 167
      128 -> 111; 129 -> 72; 130 -> 53; 131 -> 147; 132 -> 28; 133 -> 87; 134 -> 136; 135 -> 46
      136 -> 25; 137 -> 124; 138 -> 202; 139 -> 41; 140 -> 116; 141 -> 251; 142 -> 115; 143 -> 128
      144 -> 19; 145 -> 246; 146 -> 16; 147 -> 152; 148 -> 82; 149 -> 206; 150 -> 76; 151 -> 113
      152 -> 201; 153 -> 243; 154 -> 50; 155 -> 126; 156 -> 137; 157 -> 75; 158 -> 105; 159 -> 150
      160 -> 98; 161 -> 225; 162 -> 200; 163 -> 209; 164 -> 222; 165 -> 153; 166 -> 62; 167 -> 179
      168 -> 141; 169 -> 241; 170 -> 77; 171 -> 171; 172 -> 140; 173 -> 23; 174 -> 240; 175 -> 63
      176 -> 255; 177 -> 127; 178 -> 55; 179 -> 3; 180 -> 219; 181 -> 79; 182 -> 237; 183 -> 191
      184 -> 238; 185 -> 21; 186 -> 0; 187 -> 143; 188 -> 244; 189 -> 13; 190 -> 176; 191 -> 27
      192 -> 43; 193 -> 89; 194 -> 74; 195 -> 174; 196 -> 236; 197 -> 9; 198 -> 90; 199 -> 34
      200 -> 45; 201 -> 195; 202 -> 11; 203 -> 26; 204 -> 163; 205 -> 102; 206 -> 228; 207 -> 211
      208 -> 57; 209 -> 131; 210 -> 239; 211 -> 104; 212 -> 107; 213 -> 108; 214 -> 73; 215 -> 6
      216 -> 212; 217 -> 248; 218 -> 188; 219 -> 196; 220 -> 216; 221 -> 138; 222 -> 223; 223 -> 71
      224 -> 162; 225 -> 155; 226 -> 42; 227 -> 80; 228 -> 95; 229 -> 48; 230 -> 192; 231 -> 64
      232 -> 158; 233 -> 161; 234 -> 235; 235 -> 96; 236 -> 231; 237 -> 146; 238 -> 149; 239 -> 215
      240 -> 112; 241 -> 94; 242 -> 32; 243 -> 245; 244 -> 52; 245 -> 214; 246 -> 61; 247 -> 38
      248 -> 229; 249 -> 91; 250 -> 12; 251 -> 230; 252 -> 65; 253 -> 54; 254 -> 175; else -> 70
    }
  }
}
