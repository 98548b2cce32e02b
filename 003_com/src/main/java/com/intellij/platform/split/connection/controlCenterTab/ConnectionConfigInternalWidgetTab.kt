/*
 * Builds a scrollable tab for viewing and editing the connection configuration. It has a toggle
 * row with a reset link, a label shown while the feature is off, and a connection section with
 * collapsible ping, connection-state and config panels. getControl gets the model from the
 * subclass for the given lifetime and keeps it in _model until that lifetime ends; every panel
 * builder reads model, so they only work after that bracket has run. Controls are bound to
 * reactive model properties, and each panel's expanded flag is written back into
 * model.componentState. Fixed strings and message keys come from decryptString, which decodes and
 * caches entries of a table that the companion builds once.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

/**
 * Internal API that allows to customize the connection configuration tab of a single-side widget.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {
    /**
     * Shared by all instances: layout margins plus the string table, which is built once when the
     * companion is initialized.
     */
    companion object {
        /**
         * Left indent that withSubItemMargin applies to row labels in every panel, and that
         * subclasses can reuse.
         */
        private const val SUB_ITEM_MARGIN_LEFT = 20
        /**
         * Indent of the label in disabledTextPanel; it is larger than SUB_ITEM_MARGIN_LEFT.
         */
        private const val DISABLED_LABEL_MARGIN_LEFT = 27

        /**
         * Encoded entries filled by init; decryptString only reads this array, indexing it by the
         * value it derives from its arguments.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Lazy cache parallel to encryptedStrings; a null slot means that entry has not been
         * decoded yet.
         */
        private val decryptedStrings: Array<String?>

        // Unpacks the encrypted string table: two data blocks, each a sequence of length-prefixed chunks.
        init {
            // Holds 44 entries, so the chunks of both blocks together must not exceed 44 or
            // count++ indexes past the end.
            val strings = arrayOfNulls<String>(44)
            var count = 0
            var data = ""
            var dataLength = "".length
            // chunkLength is the length of the chunk about to be read. The first length is fixed
            // here; each later one is read from the char just before its chunk.
            var chunkLength = '\u0011'.code
            // Starts at -1 because the loop increments it before each read: the first chunk starts
            // at 0, and later increments step over the length-prefix char.
            var position = -1
            var key = 80
            var lastBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask repeats every 7 positions and is XORed with the block key; for
                    // example, at index 9 the mask is 13 (9 % 7 = 2), so with key 80 the char is
                    // XORed with 80 xor 13 = 93.
                    val mask = when (index % 7) { 0 -> 7; 1 -> 6; 2 -> 13; 3 -> 16; 4 -> 59; 5 -> 106; else -> 46 }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Interning lets equal entries share one instance.
                strings[count++] = String(chars).intern()
                // Moves past the chunk. If data remains, the char at this position gives the next
                // chunk's length.
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // Reaching the end of a block a second time means both blocks are done.
                if (lastBlock) break
                // Switches to the second block, which uses its own key (66) and first chunk length
                // ('I', i.e. 73).
                data = ""
                dataLength = "".length
                chunkLength = 'I'.code
                position = -1
                key = 66
                lastBlock = true
            }
            // The vals are assigned only after the loop, so both arrays are complete before any
            // decryptString call.
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(44)
        }

        // Decrypts (and caches) one entry of the string table.
        private fun decryptString(id: Int, mix: Int, seed: Int): String {
            // XORs id, seed and a constant and keeps the low 16 bits. The result must fall in
            // 0..43, or the array access throws.
            val index = (id xor seed xor 0xffffbd05.toInt()) and 0xffff
            // Each entry is decoded at most once. Later calls return the cached string, and the
            // mix and seed they pass have no effect on it.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low 8 bits of the first encoded char select the offset from this table; 255
                // falls through to else.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 204; 1 -> 132; 2 -> 122; 3 -> 65; 4 -> 63; 5 -> 12; 6 -> 199; 7 -> 236
                    8 -> 235; 9 -> 203; 10 -> 88; 11 -> 202; 12 -> 178; 13 -> 196; 14 -> 213; 15 -> 96
                    16 -> 89; 17 -> 242; 18 -> 230; 19 -> 110; 20 -> 11; 21 -> 243; 22 -> 115; 23 -> 76
                    24 -> 219; 25 -> 31; 26 -> 211; 27 -> 155; 28 -> 244; 29 -> 208; 30 -> 92; 31 -> 191
                    32 -> 240; 33 -> 81; 34 -> 8; 35 -> 33; 36 -> 145; 37 -> 190; 38 -> 197; 39 -> 220
                    40 -> 131; 41 -> 58; 42 -> 16; 43 -> 134; 44 -> 143; 45 -> 99; 46 -> 52; 47 -> 249
                    48 -> 57; 49 -> 47; 50 -> 111; 51 -> 41; 52 -> 36; 53 -> 46; 54 -> 137; 55 -> 104
                    56 -> 162; 57 -> 90; 58 -> 100; 59 -> 1; 60 -> 133; 61 -> 82; 62 -> 175; 63 -> 180
                    64 -> 253; 65 -> 218; 66 -> 160; 67 -> 109; 68 -> 42; 69 -> 237; 70 -> 93; 71 -> 68
                    72 -> 248; 73 -> 32; 74 -> 87; 75 -> 138; 76 -> 84; 77 -> 225; 78 -> 241; 79 -> 226
                    80 -> 38; 81 -> 255; 82 -> 210; 83 -> 223; 84 -> 139; 85 -> 189; 86 -> 222; 87 -> 150
                    88 -> 216; 89 -> 66; 90 -> 142; 91 -> 183; 92 -> 62; 93 -> 151; 94 -> 198; 95 -> 20
                    96 -> 172; 97 -> 214; 98 -> 37; 99 -> 169; 100 -> 45; 101 -> 75; 102 -> 254; 103 -> 15
                    104 -> 79; 105 -> 127; 106 -> 30; 107 -> 108; 108 -> 194; 109 -> 161; 110 -> 176; 111 -> 233
                    112 -> 245; 113 -> 56; 114 -> 10; 115 -> 114; 116 -> 23; 117 -> 105; 118 -> 9; 119 -> 3
                    120 -> 165; 121 -> 251; 122 -> 77; 123 -> 69; 124 -> 130; 125 -> 232; 126 -> 215; 127 -> 149
                    128 -> 26; 129 -> 153; 130 -> 186; 131 -> 67; 132 -> 35; 133 -> 146; 134 -> 0; 135 -> 206
                    136 -> 54; 137 -> 86; 138 -> 7; 139 -> 71; 140 -> 73; 141 -> 123; 142 -> 156; 143 -> 177
                    144 -> 106; 145 -> 74; 146 -> 34; 147 -> 5; 148 -> 164; 149 -> 21; 150 -> 55; 151 -> 60
                    152 -> 39; 153 -> 44; 154 -> 173; 155 -> 19; 156 -> 201; 157 -> 28; 158 -> 193; 159 -> 171
                    160 -> 53; 161 -> 118; 162 -> 102; 163 -> 227; 164 -> 107; 165 -> 125; 166 -> 97; 167 -> 136
                    168 -> 148; 169 -> 64; 170 -> 158; 171 -> 51; 172 -> 70; 173 -> 200; 174 -> 154; 175 -> 250
                    176 -> 119; 177 -> 184; 178 -> 40; 179 -> 252; 180 -> 48; 181 -> 85; 182 -> 228; 183 -> 174
                    184 -> 95; 185 -> 59; 186 -> 50; 187 -> 207; 188 -> 192; 189 -> 185; 190 -> 168; 191 -> 112
                    192 -> 113; 193 -> 239; 194 -> 22; 195 -> 124; 196 -> 117; 197 -> 221; 198 -> 14; 199 -> 217
                    200 -> 141; 201 -> 91; 202 -> 135; 203 -> 18; 204 -> 205; 205 -> 120; 206 -> 144; 207 -> 246
                    208 -> 231; 209 -> 43; 210 -> 182; 211 -> 166; 212 -> 187; 213 -> 25; 214 -> 140; 215 -> 61
                    216 -> 17; 217 -> 29; 218 -> 101; 219 -> 195; 220 -> 157; 221 -> 167; 222 -> 72; 223 -> 147
                    224 -> 13; 225 -> 103; 226 -> 224; 227 -> 126; 228 -> 27; 229 -> 121; 230 -> 234; 231 -> 181
                    232 -> 188; 233 -> 152; 234 -> 170; 235 -> 24; 236 -> 78; 237 -> 83; 238 -> 2; 239 -> 212
                    240 -> 116; 241 -> 238; 242 -> 128; 243 -> 247; 244 -> 49; 245 -> 4; 246 -> 229; 247 -> 94
                    248 -> 98; 249 -> 80; 250 -> 129; 251 -> 163; 252 -> 209; 253 -> 6; 254 -> 159
                    else -> 179
                }
                // The low byte of keyBits starts the key for even positions, and the next byte
                // starts the key for odd positions.
                val keyBits = mix xor seed
                // Subtracting the offset can go negative and is wrapped into 0..255; for example,
                // a low byte of 10 with offset 30 gives -20, then 236.
                var evenKey = (keyBits and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((keyBits and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each char, its key is
                // rotated right by 3 within 8 bits and XORed with the decoded char, so every char
                // depends on the earlier chars of the same parity. For example, key 1 rotates to 0
                // or 32 = 32 before the XOR.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Stored interned, so later calls for this index return the same instance.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

    /**
     * Availability is decided only by the application service, not by the project.
     */
    override fun isAvailable(project: Project): Boolean = service<ConnectionConfigurationWidgetService>().isAvailable()

    /**
     * Called by getControl once for each control it builds; the returned model is then subscribed
     * to proxy state and wire stats for that lifetime.
     */
    abstract override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

    /**
     * Runs when the transport row's button is clicked, with the project passed to getControl.
     */
    abstract override fun dropTransport(project: Project)

    /**
     * Runs when the wire row's button is clicked, with the project passed to getControl.
     */
    abstract override fun dropWire(project: Project)

    /**
     * Set when getControl's bracket opens and reset to null when that lifetime terminates.
     */
    private var _model: ConnectionConfigInternalWidgetModel? = null
    /**
     * Reading this while _model is null, before getControl or after its lifetime has ended, throws
     * IllegalStateException with a decoded message.
     */
    protected val model: ConnectionConfigInternalWidgetModel
        get() = _model ?: error(decryptString(522969300 - 16638, -522969300 - -23624, 23935329772251L.toInt()))

    /**
     * Returns the whole tab. The model must be in place before the builders below run, because
     * each of them reads model.
     */
    override fun getControl(lifetime: Lifetime, project: Project): BeControl {
        // bracketIfAlive runs the opening block only if the lifetime is still alive, and registers
        // the closing block to clear _model when the lifetime ends.
        lifetime.bracketIfAlive({ 
            // The local name shadows the field. The proxy-state subscription and the stats updater
            // both end with the same lifetime.
            val _model = getModel(lifetime, project)
                .also { it.subscribeOnProxyState(lifetime) }
                .also { it.startWireStatsUpdater(lifetime) }
            this._model = _model
        }) { _model = null }
        return scrollablePanel(verticalScrollPolicy = BeScrollbarPolicy.VERTICAL){
            // The three parts are built as separate grids so their visibility can be switched
            // independently.
            val enableTogglePanel = verticalGrid { enableTogglePanel(lifetime) }
            val disabledTextPanel = verticalGrid { disabledTextPanel() }
            val connectionPanel = verticalGrid {
                pingPanel(lifetime)
                connectionStatePanel(lifetime, project)
                connectionConfigPanel(lifetime)
                addAdditionalPanels(this, lifetime, project)
            }

            // Enabled is compared with true, so both null and false show the disabled label and
            // hide the connection section.
            model.enabledProperty.advise(lifetime) { enabled ->
                disabledTextPanel.setVisibility(enabled != true)
                connectionPanel.setVisibility(enabled == true)
            }

            // Stacks the toggle, the disabled label and the connection section in that order.
            verticalGrid {
                row { enableTogglePanel }
                row { disabledTextPanel }
                row { connectionPanel }
            }.withMargin(15, 20, 20, 20)
        }
    }

    /**
     * Subclass hook. Rows added here go into the connection section after the config panel, so
     * they are hidden with it while disabled. The default adds nothing.
     */
    open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {}

    private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
        row {
            verticalGrid(decryptString(1020904230 - (-28789).toChar().code, -1020904230 - -(-22247).toChar().code, 23359306239623L.toInt())) {
                // newRowChild starts the row; existingRowChild puts the reset link on the same
                // row, to the right of the checkbox bound to enabledProperty.
                newRowChild(sizingType = BeSizingType.Fit) {
                    checkbox(PlatformSplitBundle.message(decryptString(-289664700 - -20943, 289664700 - 3030, 22329824632332L.toInt())), model.enabledProperty, lifetime)
                }
                existingRowChild(sizingType = BeSizingType.Fit) { createResetButton(lifetime) }
            }
        }
    }

    private fun VerticalGridBuilder.disabledTextPanel() {
        row {
            // Shown only while enabledProperty is not true; see getControl.
            label(PlatformSplitBundle.message(decryptString(-252309750 + -(-6335).toChar().code, 252309750 + (-18276).toChar().code, 126920830917329L.toInt()))).withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
        }
    }

    /**
     * Clicking the link calls model.resetConfiguration. Several subscriptions set its visibility,
     * each with its own rule, and the most recent event wins.
     */
    private fun createResetButton(lifetime: Lifetime) = link(text = PlatformSplitBundle.message(decryptString(-1296937650 + -(-7531).toChar().code, 1297068720 - (-1926).toChar().code, 111520122853293L.toInt())), lifetime) { model.resetConfiguration() }.apply {
        // When enabled changes, the link is visible only if enabled is true and requireReset
        // holds.
        model.enabledProperty.advise(lifetime) { enabled ->
            setVisibility(enabled == true && requireReset())
        }
        // An empty ping-delay text shows the link even when requireReset is false.
        model.delayPingDirectProperty.subscribeOnChange(lifetime) { setVisibility(it.value.isEmpty() || requireReset()) }
        model.delayPingUiProperty.subscribeOnChange(lifetime) { setVisibility(it.value.isEmpty() || requireReset()) }
        // For config properties, visibility follows requireReset alone.
        for (property in model.connectionConfigProperties) property.subscribeOnChange(lifetime) { setVisibility(requireReset()) }
        // Sets the initial visibility, since the subscriptions above only react to later changes.
        setVisibility(requireReset())
    }

    private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
        row {
            // The panel starts expanded or collapsed according to the stored flag, and each toggle
            // is saved back so the choice carries over into componentState.
            verticalGrid(decryptString(1724750130 + 31235, 1724750130 + (-14922).toChar().code, 95836175445520L.toInt())) {
                // The direct row comes first, then the UI row.
                createPingRow(lifetime, PingKind.DIRECT)
                createPingRow(lifetime, PingKind.UI)
            }.inCollapsiblePanel(
                PlatformSplitBundle.message(decryptString(1724750130 + 31234, -1724750130 + -(-7057).toChar().code, 95836175445520L.toInt())),
                model.componentState.pingPanelExpanded,
            ).apply {
                isExpanded.advise(lifetime) { model.componentState.pingPanelExpanded = it }
            }
        }
    }

    private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
        // PingKind selects the model's rate and delay properties; the two kinds share this row
        // layout.
        val pingRateProperty = when (kind) {
            PingKind.DIRECT -> model.pingsDirectProperty
            PingKind.UI -> model.pingUiProperty
        }
        val delayProperty = when (kind) {
            PingKind.DIRECT -> model.delayPingDirectProperty
            PingKind.UI -> model.delayPingUiProperty
        }.also {
            // A delay text that does not parse as a Long is cleared before the text box binds to
            // it. Values that fit a Long but not an Int stay, and then fail validation.
            if (it.value.value.toLongOrNull() == null) it.value.set("")
        }

        newRowChild(sizingType = BeSizingType.Fit) { label(kind.description).withSubItemMargin() }
        // Monospaced with a minimum width of 50 so the rate values line up between the two rows.
        existingRowChild(sizingType = BeSizingType.Fit) { label(pingRateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(width=50).withMargin(left=20) }
        existingRowChild(sizingType = BeSizingType.Fit) { label(PlatformSplitBundle.message(decryptString(-1682414520 - -26264, -1682414520 - -21877, 43784579020743L.toInt()))).withMargin(left = 25) }
        existingRowChild(sizingType = BeSizingType.Fit) {
            // Edits the delay text directly. The validation rule only reports problems and does
            // not block the value.
            textBox(delayProperty.value, lifetime)
                .withValidationRule(lifetime, ::intValueTextBoxValidationRule)
                .withMargin(left = 5)
        }
        existingRowChild(sizingType = BeSizingType.Fit) {
            // The delay property is a ConnectionConfigDurationProperty, so its unit gets a
            // combobox next to the number.
            durationUnitComboBox(lifetime, delayProperty)
        }
    }

    private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
        row {
            // Same collapsible pattern as pingPanel, using connectionStatePanelExpanded.
            verticalGrid(decryptString(320335080 - (-4247).toChar().code, -320335080 - -(-4365).toChar().code, 72283979333721L.toInt())) {
                transportPanel(lifetime, project)
                wirePanel(lifetime, project)
            }.inCollapsiblePanel(
                PlatformSplitBundle.message(decryptString(320335080 - (-4240).toChar().code, 320204010 + (-20293).toChar().code, 72283979333721L.toInt())),
                model.componentState.connectionStatePanelExpanded,
            ).apply {
                isExpanded.advise(lifetime) { model.componentState.connectionStatePanelExpanded = it }
            }
        }
    }

    private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
        newRowChild(sizingType = BeSizingType.Fit) { label(PlatformSplitBundle.message(decryptString(165541410 + (-20560).toChar().code, -165541410 + -(-651).toChar().code, 98908636256498L.toInt()))).withSubItemMargin() }
        // Fill sizing lets the speed text take the row's spare width, pushing the button to the
        // right.
        existingRowChild(sizingType = BeSizingType.Fill) { label(model.transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE) }
        // The button calls the subclass's dropTransport with the project given to getControl.
        existingRowChild(sizingType = BeSizingType.Fit) { button(PlatformSplitBundle.message(decryptString(57408660 - (-29051).toChar().code, -57408660 - -(-6868).toChar().code, 91186393305900L.toInt())), lifetime) { dropTransport(project) }.withMargin(left = 20) }
    }

    private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
        newRowChild(sizingType = BeSizingType.Fit) { label(PlatformSplitBundle.message(decryptString(1116323190 - 12736, 1116323190 + 16449, 18432883308180L.toInt()))).withSubItemMargin() }
        // Shows wireConnectionStateProperty. Unlike the transport row, this label is sized to fit
        // rather than fill.
        existingRowChild(sizingType = BeSizingType.Fit) { label(model.wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE) }
        // The button calls the subclass's dropWire with the project given to getControl.
        existingRowChild(sizingType = BeSizingType.Fit) { button(PlatformSplitBundle.message(decryptString(32374290 + 2610, -32374290 - 17289, 22273668003177L.toInt())), lifetime) { dropWire(project) }.withMargin(left = 20) }
    }

    private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
        row {
            // Same collapsible pattern, using connectionConfigPanelExpanded.
            verticalGrid(decryptString(-463463520 - -23091, 463463520 - 8373, 124524450269439L.toInt())) {
                connectionControlPanel(lifetime)
            }.inCollapsiblePanel(
                PlatformSplitBundle.message(decryptString(-463463520 - -23088, 463463520 - 14221, 124524450269439L.toInt())),
                model.componentState.connectionConfigPanelExpanded,
            ).apply {
                isExpanded.advise(lifetime) { model.componentState.connectionConfigPanelExpanded = it }
            }
        }
    }

    private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
        // With a SpanGridBuilder receiver, this call resolves to the SpanGridBuilder overload
        // below, not to the enclosing VerticalGridBuilder function.
        connectionConfigPanel(lifetime)
    }

    private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
        // Adds one row per property, in list order.
        for (property in model.connectionConfigProperties) addConnectionConfigProperty(lifetime, property)
    }

    /**
     * Each row has a name label, a validated text box, and a unit combobox or a suffix label.
     */
    private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
        newRowChild(sizingType = BeSizingType.Fit) {
            label(property.name).withSubItemMargin()
        }

        // A value that is not numeric is cleared, as in createPingRow.
        if (property.value.value.toLongOrNull() == null) {
            property.value.set("")
        }
        existingRowChild(sizingType = BeSizingType.Fit) {
            textBox(property.value, lifetime)
                .withValidationRule(lifetime, ::intValueTextBoxValidationRule)
                .withMargin(left = 10)
        }

        // Duration properties get a unit combobox and int properties get a fixed suffix label; any
        // other subtype throws, so each new ConnectionConfigProperty subclass needs a branch here.
        val component = when (property) {
            is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
            is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
            else -> error(decryptString(-17956590 - -21281, 17956590 - 1657, 122698643663140L.toInt()))
        }

        existingRowChild(sizingType = BeSizingType.Fit) { component.withMargin(left = 5) }
    }

    /**
     * Parses as Int. A negative value such as "-5" gets one message, and text that is not an Int
     * ("abc", empty, or out of Int range) gets another. Zero and positive values pass.
     */
    private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
        return valueString.toIntOrNull()?.let {
            if (it < 0) {
                ValidationCheckResult(decryptString(-532930620 - -24367, -532930620 - -10578, 55379841237986L.toInt()))
            } else ValidationCheckResult(validationState = ValidationStates.validationPassed)
        } ?: ValidationCheckResult(decryptString(-532930620 - -24368, -532930620 - -4446, 55379841237986L.toInt()))
    }

    /**
     * The selection is bound to property.unit, and the choices come from durationUnitValues, each
     * shown through shorten.
     */
    private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl = combobox(property.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) { label(it.shorten()) }
        .withMargin(left = 5)
        .withMaxSize(width = 150)

    /**
     * Protected so rows that subclasses add in addAdditionalPanels can use the same indent.
     */
    protected fun BeControl.withSubItemMargin(): BeControl = withMargin(left = SUB_ITEM_MARGIN_LEFT)

    @NlsSafe
    private fun DurationUnit.shorten(): String = if (this == DurationUnit.MILLISECONDS) decryptString(772264440 + (-4495).toChar().code, 772264440 + (-19309).toChar().code, 47364127030650L.toInt()) else name

    /**
     * True only when the service reports enabled and some componentState property differs from its
     * default. Properties named in propertiesExpandState are ignored, so changing them never shows
     * the reset link.
     */
    private fun requireReset(): Boolean {
        return service<ConnectionConfigurationWidgetService>().isEnabled()
            .let { enabled ->
                enabled && !model.componentState.isEqualToDefault { property ->
                    propertiesExpandState.none { it == property.name }
                }
            }
    }

    /**
     * all on an empty list is true, so if the filter removes every property the state counts as
     * default.
     */
    private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
        return __getProperties().filter(filter).all { it.isEqualToDefault() }
    }

    /**
     * Four property names, decoded when each instance is constructed. requireReset leaves them out
     * of its default check.
     */
    private val propertiesExpandState = arrayOf(
        decryptString(67238910 - 27594, -67238910 - -31502, 54876729912625L.toInt()),
        decryptString(67238910 - 27593, -67238910 - -14460, 54876729912625L.toInt()),
        decryptString(67238910 - 27592, -67238910 - -22840, 54876729912625L.toInt()),
        decryptString(67238910 - 27591, -67238910 - -6492, 54876729912625L.toInt()),
    )

}
