/*
 * Builds the modal dialog that asks the user how to answer an SSH authentication request from
 * another process. It shows the requester's pid and executable, a choice between the local agent
 * and a specified key file, and an access option. Controls are bound to AuthDialogState through
 * the Kotlin UI DSL, and values reach that state only when applyChangesToState calls
 * DialogPanel.apply. A coroutine keeps the key field in step with the auto-detected key path flow,
 * and a link flips the shared commandLineVisible property to show or hide the requester's process
 * tree or command line. UI text comes from the bundle through keys that the companion's decode
 * resolves and caches by slot.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses DialogBuilder, so the caller shows the dialog and then calls applyChangesToState. The
 * key-path flow collection launched during construction runs in coroutineScope, so it ends only
 * when that scope is cancelled.
 */
@Suppress("UnstableApiUsage")
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {

  /**
   * Shared toggle for the command-line area, read by getLinkText and watched by two afterChange
   * listeners: one relabels the link and one resizes the scroll pane. It starts false, so the area
   * starts hidden.
   */
  private val commandLineVisible = AtomicProperty(false)
  /**
   * Holds the inner DSL panel, not the BorderLayout wrapper given to setCenterPanel, because only
   * the DSL panel carries the bindings that apply() writes back.
   */
  private val dialogPanel: DialogPanel

  init {
    // This runs after the property initializers above, so commandLineVisible is already set when
    // createAuthRequestPanel reads it.
    val (wrapper, dialog) = createAuthRequestPanel(authDialogState, requesterProcess)
    dialogPanel = dialog
    setCenterPanel(wrapper)
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decode(393603210 - 56169, 393603210 - 51338, 40420330771738L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decode(393603210 - 56164, -393603210 + 54236, 40420330771738L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decode(393603210 - 56163, -393603210 + 57800, 40420330771738L.toInt())))
  }

  /**
   * Saves the data from the UI to the [authDialogState].
   */
  fun applyChangesToState() {
    // Copies the radio group, key text and combo box values into authDialogState. Editing the
    // controls changes nothing in the state until this is called.
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val panel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decode(968083020 - 44851, 968083020 - 26189, 55453290794798L.toInt())))
      }
      panel {
        customizeSpacingConfiguration(
          object : IntelliJSpacingConfiguration() {
            // A zero small vertical gap packs the pid and executable rows tightly under the
            // heading.
            override val verticalSmallGap = 0
          }
        ) {
          row {
            comment(PlatformFrontendSplitBundle.message(decode(-120453330 - 3029, 120453330 + 14307, 133551887606642L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decode(1776522780 - 39460, -1776522780 + 58067, 112035998393300L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // The group's selection is bound to forwardingType below, so each radio button carries the
      // ForwardingType value it stands for.
      buttonsGroup("") {
        row{
          radioButton(PlatformFrontendSplitBundle.message(decode(153482970 - 3474, 153482970 - 4956, 64145490047334L.toInt())), ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent { toolTipText = PlatformFrontendSplitBundle.message(decode(-1023787770 + 1935, -1023787770 - 10913, 83355701501108L.toInt())) }
        }
        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(decode(2036303520 - 46173, -2036303520 + 37662, 88847729740385L.toInt())), ForwardingType.SpecifiedKey).gap(RightGap.SMALL)
          val keyTextField = textFieldWithBrowseButton(
            PlatformFrontendSplitBundle.message(decode(2036303520 - 46174, -2036303520 + 52509, 88847729740385L.toInt())))
            .align(AlignX.FILL)
            .onChanged { keyPathRadioButton.selected(true) }
            .validationOnApply { field ->
              if (keyPathRadioButton.component.isSelected) {
                validateKeyPathInput(field.text, authDialogState.connectionParams.autodetectedKeyPath)
              }
              else null
            }
            .bindText(authDialogState.connectionParams::specifiedKeyPath)

          // Collects on IO but writes each emitted path to the field on the EDT, as Swing
          // requires. collectLatest cancels an unfinished update when a newer path arrives, and
          // each update replaces whatever text the field held.
          coroutineScope.launch(Dispatchers.IO) {
            authDialogState.connectionParams::autodetectedKeyPath.flow.collectLatest {
              withContext(Dispatchers.EDT) {
                keyTextField.component.text = it
                // Moving the caret to 0 shows the start of a long path rather than its tail.
                keyTextField.component.textField.caretPosition = 0
              }
            }
          }
        }
      }.bind(
        authDialogState.connectionParams::forwardingType.toMutableProperty(),
        ForwardingType::class.java
      )
      
      row(PlatformFrontendSplitBundle.message(decode(725603520 - 64947, -725472450 - 52109, 43074952548152L.toInt()))) {
        // The combo lists every ProvideAccessType entry, and its selection is bound to
        // provideAccessType through a nullable property.
        comboBox(ProvideAccessType.entries).align(AlignX.FILL).bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // Clicking inverts the toggle. The afterChange listener added below then recomputes the
        // link text, so the label always matches the area's visibility.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange { text = getLinkText() }
        }
      }
    }

    val wrapper = JPanel(BorderLayout())
    wrapper.add(panel, decode(1922927970 - 62141, -1922927970 + 42613, 124448600261275L.toInt()))

    val textArea = JTextArea(requesterProcess.processTree ?: requesterProcess.fullCommandLine)
    textArea.lineWrap = requesterProcess.processTree == null
    textArea.wrapStyleWord = requesterProcess.processTree == null
    textArea.rows = 5
    textArea.isEditable = false

    val scrollPane = ScrollPaneFactory.createScrollPane(textArea, true)
    // Initial visibility follows the toggle, false at construction, so the area starts hidden.
    scrollPane.isVisible = commandLineVisible.get()

    // Each toggle change shows or hides the pane and refits the window height through
    // updateScrollPane.
    commandLineVisible.afterChange { updateScrollPane(scrollPane, it) }

    scrollPane.horizontalScrollBarPolicy = if (requesterProcess.processTree == null) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
                                           else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
    scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED

    wrapper.add(scrollPane, decode(1922927970 - 62135, -1922927970 + 36473, 124448600261275L.toInt()))
    // Width is kept at 450 or more so the labels and the key field stay readable.
    wrapper.minimumSize = Dimension(450, -1)

    return wrapper to panel
  }

  /**
   * Decides whether the key path is acceptable. An empty field is valid only when an auto-detected
   * path exists on disk, and a non-empty field is valid only when that exact path exists. For
   * example, "" with auto-detected null fails, and "/missing" fails even if the auto-detected key
   * exists.
   */
  @Suppress("HardCodedStringLiteral")
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?) : ValidationInfo? {
    // an empty field is accepted when the auto-detected key exists
    if (text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) return null
    // Path.of throws InvalidPathException on strings the file system cannot parse, so such input
    // propagates as an exception rather than a ValidationInfo.
    return if (text.isNotEmpty() && Files.exists(Path.of(text))) null
    else ValidationInfo(PlatformFrontendSplitBundle.message(decode(1382526360 - 35160, 1382526360 - 30831, 127445947071603L.toInt())))
  }

  /**
   * The link label depends on the current toggle value, so it is re-read after each change.
   */
  private fun getLinkText() = when (commandLineVisible.get()) {
    true -> PlatformFrontendSplitBundle.message(decode(1132182660 - 51910, -1132182660 + 53495, 109466963601830L.toInt()))
    false -> PlatformFrontendSplitBundle.message(decode(1132182660 - 51909, -1132182660 + 52321, 109466963601830L.toInt()))
  }

  private fun updateScrollPane(scrollPane: JScrollPane, visible: Boolean) {
    // Does nothing until the pane sits inside a window that is showing.
    val dialogWindow = SwingUtilities.windowForComponent(scrollPane) ?: return
    if (!dialogWindow.isShowing) return

    scrollPane.isVisible = visible
    scrollPane.revalidate()

    dialogWindow.revalidate()
    // Refits the window to its preferred height while keeping its width, so showing the area grows
    // the dialog and hiding it shrinks it.
    val newHeight = dialogWindow.preferredSize.height
    dialogWindow.setSize(dialogWindow.width, newHeight)
  }

  private companion object {
    // strings are kept packed and encoded, and decoded lazily by slot
    private val encodedStrings = arrayOfNulls<String>(35)
    private val decodedStrings = arrayOfNulls<String>(35)

    init {
      val next = unpackStrings("", '\u000e'.code, 67, 0)
      unpackStrings("", '9'.code, 122, next)
    }

    // splits a blob of length-prefixed chunks into the encoded table
    private fun unpackStrings(packed: String, firstLength: Int, seed: Int, startIndex: Int): Int {
      // Reads chunks in sequence: the first chunk's length is firstLength, and each later length
      // is the char just before that chunk. Each char is XORed with seed XOR a mask chosen by its
      // position modulo 7. The return value is the next free slot, so the second call continues
      // filling where the first stopped.
      var index = startIndex
      var length = firstLength
      var position = 0
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 60
            1 -> 28
            2 -> 112
            3 -> 69
            4 -> 44
            5 -> 52
            else -> 112
          }
          chars[j] = (chars[j].code xor (seed xor mask)).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) return index
        length = packed[position].code
        position++
      }
    }

    private fun decode(id: Int, key: Int, salt: Int): String {
      // The slot comes from id XOR salt XOR a constant, masked to 16 bits. It must fall in 0..34,
      // or the table lookups throw.
      val slot = (id xor salt xor 0x1838) and 0xffff
      // A cached result is returned as-is, so each slot is decoded at most once.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded char, taken as a byte, picks an offset through substitution, and that
      // offset lowers both starting keys.
      val offset = substitution(chars[0].code and 0xff)
      val mixed = key xor salt
      // Even positions use the low byte of key XOR salt and odd positions use the next byte. Each
      // has the offset subtracted and is wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each char, its key is rotated right by 3 within 8 bits and XORed with the char
          // just produced. Each output therefore depends on all earlier ones, so decoding must run
          // from the start.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and stored, so repeated calls for a slot return the same String instance.
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }

    /**
     * A fixed byte-to-byte table: each input 0..254 maps to its listed value, and any other input
     * maps to 216. Its only use is the offset in decode.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 128; 1 -> 187; 2 -> 74; 3 -> 9; 4 -> 136; 5 -> 198; 6 -> 237; 7 -> 226; 8 -> 89; 9 -> 14
      10 -> 160; 11 -> 211; 12 -> 55; 13 -> 71; 14 -> 48; 15 -> 176; 16 -> 92; 17 -> 106; 18 -> 20; 19 -> 217
      20 -> 183; 21 -> 199; 22 -> 124; 23 -> 205; 24 -> 244; 25 -> 231; 26 -> 112; 27 -> 189; 28 -> 152; 29 -> 75
      30 -> 174; 31 -> 222; 32 -> 161; 33 -> 99; 34 -> 68; 35 -> 64; 36 -> 229; 37 -> 153; 38 -> 37; 39 -> 204
      40 -> 79; 41 -> 91; 42 -> 115; 43 -> 132; 44 -> 58; 45 -> 232; 46 -> 65; 47 -> 95; 48 -> 30; 49 -> 193
      50 -> 13; 51 -> 238; 52 -> 16; 53 -> 141; 54 -> 245; 55 -> 24; 56 -> 110; 57 -> 135; 58 -> 26; 59 -> 83
      60 -> 138; 61 -> 131; 62 -> 130; 63 -> 113; 64 -> 38; 65 -> 139; 66 -> 56; 67 -> 252; 68 -> 155; 69 -> 5
      70 -> 67; 71 -> 54; 72 -> 32; 73 -> 109; 74 -> 100; 75 -> 73; 76 -> 250; 77 -> 121; 78 -> 40; 79 -> 28
      80 -> 97; 81 -> 248; 82 -> 213; 83 -> 86; 84 -> 50; 85 -> 165; 86 -> 235; 87 -> 42; 88 -> 170; 89 -> 45
      90 -> 84; 91 -> 156; 92 -> 191; 93 -> 61; 94 -> 76; 95 -> 12; 96 -> 233; 97 -> 21; 98 -> 223; 99 -> 123
      100 -> 242; 101 -> 122; 102 -> 154; 103 -> 6; 104 -> 82; 105 -> 175; 106 -> 117; 107 -> 239; 108 -> 178; 109 -> 177
      110 -> 3; 111 -> 8; 112 -> 23; 113 -> 148; 114 -> 234; 115 -> 78; 116 -> 19; 117 -> 57; 118 -> 166; 119 -> 167
      120 -> 107; 121 -> 149; 122 -> 53; 123 -> 164; 124 -> 236; 125 -> 52; 126 -> 246; 127 -> 66; 128 -> 197; 129 -> 195
      130 -> 225; 131 -> 214; 132 -> 185; 133 -> 172; 134 -> 80; 135 -> 36; 136 -> 218; 137 -> 125; 138 -> 35; 139 -> 171
      140 -> 31; 141 -> 34; 142 -> 206; 143 -> 93; 144 -> 94; 145 -> 116; 146 -> 119; 147 -> 168; 148 -> 184; 149 -> 224
      150 -> 11; 151 -> 0; 152 -> 220; 153 -> 98; 154 -> 7; 155 -> 201; 156 -> 169; 157 -> 70; 158 -> 127; 159 -> 221
      160 -> 101; 161 -> 81; 162 -> 227; 163 -> 137; 164 -> 51; 165 -> 60; 166 -> 49; 167 -> 181; 168 -> 22; 169 -> 159
      170 -> 63; 171 -> 186; 172 -> 158; 173 -> 108; 174 -> 251; 175 -> 103; 176 -> 143; 177 -> 39; 178 -> 147; 179 -> 88
      180 -> 46; 181 -> 241; 182 -> 210; 183 -> 85; 184 -> 146; 185 -> 126; 186 -> 182; 187 -> 142; 188 -> 72; 189 -> 59
      190 -> 196; 191 -> 41; 192 -> 200; 193 -> 157; 194 -> 133; 195 -> 4; 196 -> 1; 197 -> 114; 198 -> 134; 199 -> 253
      200 -> 173; 201 -> 2; 202 -> 202; 203 -> 47; 204 -> 140; 205 -> 33; 206 -> 192; 207 -> 145; 208 -> 27; 209 -> 29
      210 -> 188; 211 -> 15; 212 -> 96; 213 -> 180; 214 -> 240; 215 -> 247; 216 -> 150; 217 -> 209; 218 -> 118; 219 -> 207
      220 -> 105; 221 -> 25; 222 -> 243; 223 -> 144; 224 -> 228; 225 -> 10; 226 -> 163; 227 -> 203; 228 -> 179; 229 -> 111
      230 -> 62; 231 -> 215; 232 -> 255; 233 -> 44; 234 -> 151; 235 -> 69; 236 -> 87; 237 -> 17; 238 -> 249; 239 -> 120
      240 -> 102; 241 -> 208; 242 -> 129; 243 -> 77; 244 -> 194; 245 -> 43; 246 -> 219; 247 -> 230; 248 -> 190; 249 -> 254
      250 -> 90; 251 -> 162; 252 -> 212; 253 -> 104; 254 -> 18
      else -> 216
    }
  }

}
