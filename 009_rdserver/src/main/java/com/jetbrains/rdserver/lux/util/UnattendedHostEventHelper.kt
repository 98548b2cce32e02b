/*
 * Turns remote LxEvent input (keys, mouse, input-method and window events) into AWT events for a
 * target Window and dispatches them on the IDE event queue. convertAndDispatchLxEvent first calls
 * convertLxEvent, which resolves window references for window events. It then updates toolkit
 * state by event kind: the focused window, mouse info and cursor, or the text selection. Only
 * after that does it hand the event to IdeEventQueue. Log and error texts come from decryptString,
 * which decodes entries of a table built once by unpackStringTable and caches each decoded entry
 * in decodedStrings.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

internal object UnattendedHostEventHelper {

    // Strings are kept encrypted and decrypted lazily on first use
    private val encodedStrings: Array<String?> = unpackStringTable()
    /**
     * Cache of decoded texts, one slot per table entry; decryptString's computed index must fall
     * in 0..13 or the array access throws.
     */
    private val decodedStrings = arrayOfNulls<String>(14)

    private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)
    
    /**
     * Resolved through getInstance on every access rather than stored.
     */
    private val hostService get() = LuxHostService.getInstance()

    /**
     * Returns null without dispatching anything when conversion yields no event; otherwise returns
     * the same AWT event that was dispatched.
     */
    fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
        val awtEvent = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null

        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-912640410 - 14782, -912640410 - 18404, 129552480843434L.toInt()) + lxEvent +
                    decryptString(-912640410 - 14775, -912640410 - 23610, 129552480843434L.toInt()) + awtEvent)
        }
        when {
            // Only the first matching branch runs; the input-method branch tests the Lx event, not
            // the converted AWT event.
            awtEvent is WindowEvent -> {
                val focusLogger = FocusManagerImpl.FOCUS_REQUESTS_LOG
                if (focusLogger.isDebugEnabled) {
                    focusLogger.debug(decryptString(-912640410 - 14777, -912640410 - 40049, 129552480843434L.toInt()) + awtEvent, null)
                }
                // keeps the toolkit's focused window in sync unless the registry flag is set
                if (!Registry.`is`(decryptString(-912640410 - 14778, -912640410 - 24299, 129552480843434L.toInt()))) {
                    // Other window event ids leave the peer's focused window unchanged.
                    when (awtEvent.id) {
                        WindowEvent.WINDOW_GAINED_FOCUS -> {
                            // Runs before dispatch, so while the queue dispatches this event the
                            // peer already reports the new focused window.
                            IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(awtEvent.window)
                        }
                        WindowEvent.WINDOW_LOST_FOCUS -> {
                            IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(null)
                        }
                    }
                }
            }
            awtEvent is MouseEvent -> {
                // Mouse info is updated for every converted mouse event before it is dispatched.
                IdeMouseInfoPeer.processMouseEvent(awtEvent, target)
                if (awtEvent.id == MouseEvent.MOUSE_EXITED) {
                    // The cast assumes the target's peer is a LuxWindowPeer; on exit the cursor is
                    // refreshed at once.
                    AWTAccessor.getComponentAccessor().getPeer<LuxWindowPeer>(target).updateCursorImmediately()
                }
            }
            lxEvent is LxInputMethodEvent -> {
                if (lxEvent.selectPreviousCharacter) {
                    // The selection is made before dispatch, so the input-method event's handlers
                    // already see it.
                    selectPreviousCharacter(awtEvent.source)
                }
            }
        }

        val queue = IdeEventQueue.getInstance()
        queue.dispatchEvent(awtEvent)
        return awtEvent
    }
    
    /**
     * Selects the single character before the caret. With caret offset 5, the range 4..5 is
     * selected. At offset 0 nothing changes, and sources that are neither an editor component nor
     * a JTextComponent are ignored.
     */
    private fun selectPreviousCharacter(editorComponent: Any?) {
        when (editorComponent) {
            is EditorComponentImpl -> {
                val editor = editorComponent.editor
                val offset = editor.caretModel.offset
                if (offset > 0) {
                    editor.selectionModel.setSelection(offset - 1, offset)
                }
            }
            is JTextComponent -> {
                val dot = editorComponent.caret.dot
                if (dot > 0) {
                    editorComponent.select(dot - 1, dot)
                }
            }
        }
    }

    /**
     * Converts by Lx subtype. Window events also get a resolver that maps the event's window
     * reference to an AWT Window, or to null. Any other Lx event kind throws IllegalStateException
     * through error.
     */
    private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? = when (e) {
        is LxKeyEvent -> {
            e.fromLx(clientId, target)
        }
        is LxMouseEventBase -> {
            e.fromLx(clientId, target, false, refEvent)
        }
        is LxInputMethodEvent -> {
            e.fromLx(clientId, target)
        }
        is LxWindowEvent -> {
            e.fromLx(clientId, target) { ref ->
                when (ref) {
                    // A missing reference resolves to no window.
                    null -> null
                    is LxIdeFrameRef, is LxNonLuxWindowRef -> {
                        // Both kinds resolve to the last focused IDE window; the reference's own
                        // data is not consulted.
                        IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
                    }
                    is LxLuxWindowRef -> {
                        // Looks up the adapter registered under the reference id; with no adapter
                        // the result is null.
                        hostService.getAdapter(ref.id)?.window 
                    }
                    is LxPopupWindowRef -> {
                        // A popup can only be found through the controller session; with no
                        // session the window stays null.
                        val usingSession = com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull(application)
                        val window = if (usingSession == null) null else BackendBeAbstractPopup.getPopupWindow(ref.id, usingSession)
                        if (window != null) {
                            window
                        } else {
                            // The popup was not found, so a warning is logged and null is returned
                            // as the resolved window.
                            logger.warn(decryptString(1942981680 - 65384, -1942981680 + 43191, 14213989713603L.toInt()) + ref.id +
                                    decryptString(1942981680 - 65383, -1942981680 + 58827, 14213989713603L.toInt()))
                            window
                        }
                    }
                    else -> {
                        // Any other reference kind aborts conversion with IllegalStateException.
                        error(decryptString(1942981680 - 65378, -1942981680 + 41145, 14213989713603L.toInt()) + ref)
                    }
                }
            }
        }
        else -> {
            // Any other event kind aborts with IllegalStateException.
            error(decryptString(-1953467280 - 4829, -1953467280 - 24866, 100766569212827L.toInt()) + e)
        }
    }

    // Unpacks two sources of length-prefixed chunks, each chunk XOR-masked per position
    private fun unpackStringTable(): Array<String?> {
        // Filled in order, one entry per chunk, for both sources together.
        val table = arrayOfNulls<String>(14)
        var count = 0
        var source = ""
        // The first chunk of the first source uses this fixed length; every later chunk's length
        // comes from the character just before it.
        var chunkLength = 7
        var mask = 41
        var position = -1
        var lastSource = false
        while (true) {
            // Skips the length character so that reading starts at the chunk's first character.
            position++
            val chars = source.substring(position, position + chunkLength).toCharArray()
            for (index in chars.indices) {
                // The salt repeats every seven characters and is XORed with the current source's
                // mask before being applied.
                val salt = when (index % 7) {
                    0 -> 10; 1 -> 16; 2 -> 24; 3 -> 79; 4 -> 12; 5 -> 105
                    else -> 72
                }
                chars[index] = (chars[index].code xor (mask xor salt)).toChar()
            }
            // Interning gives the entry a shared identity with equal strings.
            table[count++] = String(chars).intern()
            position += chunkLength
            // If data remains, the character at position gives the next chunk's length.
            if (position < source.length) {
                chunkLength = source[position].code
                continue
            }
            // The second pass ends the loop; after the first pass, the second source starts with
            // chunk length 20 and mask 62.
            if (lastSource) break
            source = ""
            chunkLength = 20
            mask = 62
            position = -1
            lastSource = true
        }
        return table
    }

    private fun decryptString(id: Int, seed: Int, key: Int): String {
        // Only the low 16 bits form the index. Every call that passes the same id and key gets the
        // same slot, and therefore the cached result.
        val index = (id xor key xor 0x4a01) and 0xffff
        var decoded = decodedStrings[index]
        // Each slot is decoded on first request only; later calls return the cached string.
        if (decoded == null) {
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the first character picks a shift value from the fixed mapping
            // below; a byte with no explicit case falls to else.
            val shift = when (chars[0].code and 0xff) {
                0 -> 87; 1 -> 145; 2 -> 14; 3 -> 123; 4 -> 45; 5 -> 101; 6 -> 238; 7 -> 212
                8 -> 198; 9 -> 254; 10 -> 97; 11 -> 158; 12 -> 60; 13 -> 108; 14 -> 102; 15 -> 53
                16 -> 120; 17 -> 213; 18 -> 112; 19 -> 4; 20 -> 15; 21 -> 253; 22 -> 24; 23 -> 205
                24 -> 230; 25 -> 116; 26 -> 251; 27 -> 37; 28 -> 172; 29 -> 48; 30 -> 225; 31 -> 84
                32 -> 133; 33 -> 73; 34 -> 70; 35 -> 135; 36 -> 207; 37 -> 8; 38 -> 16; 39 -> 204
                40 -> 71; 41 -> 32; 42 -> 121; 43 -> 151; 44 -> 35; 45 -> 167; 46 -> 119; 47 -> 152
                48 -> 3; 49 -> 247; 50 -> 22; 51 -> 190; 52 -> 76; 53 -> 132; 54 -> 236; 55 -> 29
                56 -> 118; 57 -> 130; 58 -> 138; 59 -> 31; 60 -> 194; 61 -> 52; 62 -> 66; 63 -> 81
                64 -> 156; 65 -> 186; 66 -> 147; 67 -> 202; 68 -> 57; 69 -> 197; 70 -> 110; 71 -> 142
                72 -> 19; 73 -> 208; 74 -> 28; 75 -> 90; 76 -> 105; 77 -> 25; 78 -> 140; 79 -> 250
                80 -> 163; 81 -> 183; 82 -> 252; 83 -> 164; 84 -> 161; 85 -> 245; 86 -> 67; 87 -> 39
                88 -> 80; 89 -> 241; 90 -> 78; 91 -> 239; 92 -> 69; 93 -> 99; 94 -> 210; 95 -> 149
                96 -> 98; 97 -> 36; 98 -> 18; 99 -> 214; 100 -> 180; 101 -> 168; 102 -> 1; 103 -> 173
                104 -> 178; 105 -> 155; 106 -> 126; 107 -> 46; 108 -> 221; 109 -> 228; 110 -> 136; 111 -> 131
                112 -> 83; 113 -> 224; 114 -> 74; 115 -> 58; 116 -> 249; 117 -> 9; 118 -> 153; 119 -> 38
                120 -> 229; 121 -> 242; 122 -> 246; 123 -> 232; 124 -> 222; 125 -> 11; 126 -> 196; 127 -> 125
                128 -> 171; 129 -> 100; 130 -> 27; 131 -> 223; 132 -> 47; 133 -> 42; 134 -> 191; 135 -> 199
                136 -> 233; 137 -> 187; 138 -> 201; 139 -> 177; 140 -> 94; 141 -> 143; 142 -> 255; 143 -> 227
                144 -> 176; 145 -> 20; 146 -> 21; 147 -> 206; 148 -> 93; 149 -> 62; 150 -> 33; 151 -> 209
                152 -> 124; 153 -> 5; 154 -> 185; 155 -> 218; 156 -> 240; 157 -> 234; 158 -> 43; 159 -> 77
                160 -> 195; 161 -> 141; 162 -> 111; 163 -> 175; 164 -> 72; 165 -> 181; 166 -> 0; 167 -> 85
                168 -> 162; 169 -> 23; 170 -> 40; 171 -> 169; 172 -> 192; 173 -> 231; 174 -> 193; 175 -> 220
                176 -> 61; 177 -> 64; 178 -> 148; 179 -> 2; 180 -> 104; 181 -> 219; 182 -> 68; 183 -> 88
                184 -> 51; 185 -> 150; 186 -> 128; 187 -> 215; 188 -> 26; 189 -> 134; 190 -> 235; 191 -> 146
                192 -> 107; 193 -> 49; 194 -> 203; 195 -> 7; 196 -> 226; 197 -> 106; 198 -> 63; 199 -> 75
                200 -> 82; 201 -> 139; 202 -> 30; 203 -> 122; 204 -> 41; 205 -> 50; 206 -> 217; 207 -> 182
                208 -> 237; 209 -> 96; 210 -> 170; 211 -> 157; 212 -> 91; 213 -> 189; 214 -> 59; 215 -> 115
                216 -> 86; 217 -> 95; 218 -> 109; 219 -> 6; 220 -> 248; 221 -> 65; 222 -> 200; 223 -> 144
                224 -> 243; 225 -> 10; 226 -> 244; 227 -> 159; 228 -> 166; 229 -> 127; 230 -> 56; 231 -> 137
                232 -> 154; 233 -> 113; 234 -> 17; 235 -> 55; 236 -> 216; 237 -> 129; 238 -> 117; 239 -> 184
                240 -> 114; 241 -> 174; 242 -> 103; 243 -> 34; 244 -> 165; 245 -> 44; 246 -> 188; 247 -> 12
                248 -> 92; 249 -> 54; 250 -> 211; 251 -> 160; 252 -> 89; 253 -> 179; 254 -> 79
                else -> 13
            }
            // The low byte of seed xor key starts the mask for even positions and the second byte
            // starts the mask for odd positions. Each has the shift subtracted, wrapped into
            // 0..255. For example, a byte of 10 with shift 20 gives -10, then 246.
            val seedBits = seed xor key
            var evenMask = (seedBits and 0xff) - shift
            if (evenMask < 0) {
                evenMask += 256
            }
            var oddMask = ((seedBits and 0xffff) ushr 8) - shift
            if (oddMask < 0) {
                oddMask += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenMask).toChar()
                    // The mask is rotated right by 3 within 8 bits and then XORed with the decoded
                    // character. Mask 1 becomes 32 before the XOR, so each character depends on
                    // the earlier ones at the same parity.
                    evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddMask).toChar()
                    oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
                }
            }
            decoded = String(chars).intern()
            // Stores the result so that the table entry is decoded only once.
            decodedStrings[index] = decoded
        }
        return decoded
    }
}
