/*
 * Shows a warning banner in the header of every tool window whose backend mode is unsupported
 * while the project has followers, and removes those banners when the last follower leaves. A
 * message-bus listener covers windows shown during a follow session. A subscription to the
 * follower set does a bulk pass over all registered windows, but only when the set turns non-empty
 * or empty, using a local flag. A Boolean client property on each decorator records that the user
 * closed the banner, so that window gets no new banner until the session-enabled signal turns
 * false and the marker is cleared. The banner text and the key name come from a string table that
 * the companion resolves with decodeString.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

/**
 * Displays banner with message: the tool window is not supported by Cwm;
 * for all tool windows that opened with Cwm session.
 *
 * Banners are added while the project has followers and removed when the last follower leaves.
 */
class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  /**
   * The `!!` makes construction throw if the local client id has no project session; every mode
   * lookup below goes through this one session.
   */
  private val projectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!

  init {
    // Covers windows shown after the bulk pass, which would otherwise get no banner; the follower
    // check here means windows shown with no followers are left alone.
    project.messageBus.connect().subscribe(ToolWindowManagerListener.TOPIC, object: ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        if (!hasFollowers()) return
        if (BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, projectSession).isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })
    // whether banners were added for the current followers
    var showUnsupportedToolWindows = false
    // The flag turns follower changes into transitions: going from 1 to 2 followers finds the flag
    // already true and does nothing, going from 1 to 0 clears the banners, and going from 0 back
    // to 1 adds them again.
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      // We only call this the very first time when followers becomes non-empty.
      if (hasFollowers()) {
        if (!showUnsupportedToolWindows) {
          showUnsupportedToolWindows = true
          val tm = ToolWindowManager.getInstance(project)
          // Ids whose window lookup returns null are skipped rather than failing the whole pass.
          tm.toolWindowIds.forEach { id ->
            val tw = tm.getToolWindow(id) ?: return@forEach
            val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, projectSession)
            if (mode.isUnsupported) {
              addNotification(tw)
            }
          }
        }
      }
      // We only call this the very last time when followers becomes empty.
      else {
        if (showUnsupportedToolWindows) {
          showUnsupportedToolWindows = false
          val tm = ToolWindowManager.getInstance(project)
          // Every window is visited, not only unsupported ones; removeNotification leaves any
          // header that is not a MyNotification in place.
          tm.toolWindowIds.forEach { id ->
            val tw = tm.getToolWindow(id) ?: return@forEach
            removeNotification(tw)
          }
        }
      }
    }
    // Once sessionEnabled is false, the close markers are wiped, so a later session shows banners
    // again even where the user had closed them.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      // Session ended: clear the marker of banners closed by the user.
      ToolWindowManager.getInstance(project).apply {
        toolWindowIds.forEach { id ->

          val tw = getToolWindow(id) ?: return@forEach
          // Windows whose content manager was never created are skipped, the same rule
          // addNotification and removeNotification apply, so no marker can exist there.
          if (tw.contentManagerIfCreated == null) return@forEach

          // Only an InternalDecoratorImpl decorator can carry the marker, so other decorator kinds
          // are skipped.
          val d = (tw as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return@forEach
          ClientProperty.remove(d, KEY)
        }
      }
    }
  }

  /**
   * Reads the current follower set on each call, so the listener and the bulk pass see the same
   * state.
   */
  private fun hasFollowers() = UserManager.getInstance(project).followers.isNotEmpty()

  /**
   * Adds a banner only if the content manager exists, the decorator is an InternalDecoratorImpl,
   * no close marker is set and the header slot is empty; an existing header of any kind is kept,
   * so repeated calls never stack banners.
   */
  private fun addNotification(tw: ToolWindow) {
    if (tw.contentManagerIfCreated == null) return

    val d = (tw as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return

    // do not show close notification.
    if (ClientProperty.get(d, KEY) == true) return

    if (d.headerComponent == null) {
      d.headerComponent = MyNotification().apply {
        text = CodeWithMeBackendBundle.message(decodeString(807784410 - 18541, 807784410 - 10006, 70622955037876L.toInt()))
        toolTipText = CodeWithMeBackendBundle.message(decodeString(807784410 - 18542, 807784410 - 3546, 70622955037876L.toInt()))
        setCloseAction {
          // The header may have been replaced since the banner was created, so another component's
          // header is not cleared.
          if (d.headerComponent !is MyNotification) return@setCloseAction
          // The marker makes later addNotification calls return early for this window until the
          // session-end handler removes it.
          ClientProperty.put(d, KEY, true)
          d.headerComponent = null
        }
      }
    }
  }

  private fun removeNotification(tw: ToolWindow) {
    if (tw.contentManagerIfCreated == null) return

    val d = (tw as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return

    // Identifies its own banner by type, so headers set by other code stay.
    if (d.headerComponent !is MyNotification) return

    d.headerComponent = null
  }

  companion object {
    /**
     * Property order matters: packedStrings and decodedStrings must be set before KEY, because
     * building KEY calls decodeString, which reads both arrays.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(8)

    val KEY: Key<Boolean> = Key.create(decodeString(-1802867850 - -1027, -1802867850 - 15062, 20416471633060L.toInt()))

    // Splits the two packed pools into length-prefixed chunks and unmasks each chunk.
    private fun unpackStrings(): Array<String?> {
      // For each pool, the first chunk length is given and each later length is read from the char
      // just before its chunk; every char is XORed with seed xor poolMask(j % 7), and the results
      // fill the 8 slots in order across both pools.
      val result = arrayOfNulls<String>(8)
      var count = 0
      for ((packed, firstLength, seed) in listOf(Triple("", 7, 18), Triple("", 30, 92))) {
        var length = firstLength
        var start = 0
        while (true) {
          val chars = packed.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (seed xor poolMask(j % 7))).toChar()
          }
          result[count++] = String(chars).intern()
          start += length
          if (start >= packed.length) break
          length = packed[start].code
          start++
        }
      }
      return result
    }

    /**
     * Positions 0 to 5 have their own entries and position 6 falls to the else branch, so callers
     * pass values reduced modulo 7.
     */
    private fun poolMask(position: Int): Int = when (position) {
      0 -> 93; 1 -> 15; 2 -> 70; 3 -> 52; 4 -> 63; 5 -> 123
      else -> 71
    }

    // Resolves an obfuscated string constant from the packed pool, caching the result.
    private fun decodeString(id: Int, salt: Int, seed: Int): String {
      // The slot is the 16-bit result of id xor seed xor a constant, and it must fall in 0..7 to
      // index the 8-entry arrays; a cached entry is returned without decoding again.
      val slot = (id xor seed xor 0x63db) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = packedStrings[slot]!!.toCharArray()
      // The low byte of the first stored char selects the offset that is subtracted from both
      // starting keys.
      val offset = keyOffset(chars[0].code and 0xff)
      val mixed = salt xor seed
      // Even positions start from the low byte of salt xor seed and odd positions from the next
      // byte; each has the offset subtracted and is wrapped into 0..255, for example 10 - 24 =
      // -14, plus 256 = 242.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key is rotated right by 3 within 8 bits and then XORed with the char just
          // decoded, so every output depends on all earlier chars of the same parity; for example,
          // key 1 rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded string is stored in its slot, so each id is decoded at most once per class
      // load.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * Maps the byte values 0 to 254 to their own entries; anything else, including 255, gets the
     * else value.
     */
    private fun keyOffset(value: Int): Int = when (value) {
      0 -> 24; 1 -> 121; 2 -> 169; 3 -> 172; 4 -> 200; 5 -> 201; 6 -> 236; 7 -> 31
      8 -> 178; 9 -> 88; 10 -> 91; 11 -> 0; 12 -> 65; 13 -> 22; 14 -> 104; 15 -> 20
      16 -> 18; 17 -> 97; 18 -> 144; 19 -> 160; 20 -> 218; 21 -> 153; 22 -> 116; 23 -> 239
      24 -> 132; 25 -> 237; 26 -> 197; 27 -> 25; 28 -> 34; 29 -> 176; 30 -> 184; 31 -> 140
      32 -> 61; 33 -> 217; 34 -> 19; 35 -> 195; 36 -> 119; 37 -> 66; 38 -> 233; 39 -> 9
      40 -> 11; 41 -> 131; 42 -> 175; 43 -> 103; 44 -> 203; 45 -> 109; 46 -> 78; 47 -> 238
      48 -> 71; 49 -> 225; 50 -> 100; 51 -> 129; 52 -> 227; 53 -> 30; 54 -> 27; 55 -> 16
      56 -> 8; 57 -> 214; 58 -> 13; 59 -> 254; 60 -> 110; 61 -> 76; 62 -> 224; 63 -> 127
      64 -> 14; 65 -> 149; 66 -> 106; 67 -> 59; 68 -> 69; 69 -> 152; 70 -> 10; 71 -> 205
      72 -> 64; 73 -> 179; 74 -> 185; 75 -> 75; 76 -> 215; 77 -> 134; 78 -> 210; 79 -> 159
      80 -> 157; 81 -> 118; 82 -> 28; 83 -> 228; 84 -> 73; 85 -> 182; 86 -> 171; 87 -> 60
      88 -> 85; 89 -> 55; 90 -> 229; 91 -> 146; 92 -> 51; 93 -> 7; 94 -> 245; 95 -> 255
      96 -> 154; 97 -> 186; 98 -> 241; 99 -> 206; 100 -> 37; 101 -> 52; 102 -> 120; 103 -> 188
      104 -> 242; 105 -> 222; 106 -> 234; 107 -> 67; 108 -> 108; 109 -> 17; 110 -> 29; 111 -> 54
      112 -> 138; 113 -> 38; 114 -> 126; 115 -> 33; 116 -> 133; 117 -> 111; 118 -> 244; 119 -> 4
      120 -> 196; 121 -> 114; 122 -> 112; 123 -> 190; 124 -> 161; 125 -> 90; 126 -> 89; 127 -> 240
      128 -> 249; 129 -> 142; 130 -> 44; 131 -> 189; 132 -> 50; 133 -> 143; 134 -> 48; 135 -> 219
      136 -> 42; 137 -> 209; 138 -> 145; 139 -> 181; 140 -> 247; 141 -> 32; 142 -> 180; 143 -> 167
      144 -> 63; 145 -> 93; 146 -> 193; 147 -> 39; 148 -> 87; 149 -> 183; 150 -> 23; 151 -> 124
      152 -> 70; 153 -> 226; 154 -> 21; 155 -> 101; 156 -> 102; 157 -> 198; 158 -> 36; 159 -> 41
      160 -> 82; 161 -> 177; 162 -> 211; 163 -> 2; 164 -> 80; 165 -> 251; 166 -> 158; 167 -> 194
      168 -> 95; 169 -> 115; 170 -> 141; 171 -> 130; 172 -> 136; 173 -> 207; 174 -> 235; 175 -> 139
      176 -> 204; 177 -> 137; 178 -> 57; 179 -> 47; 180 -> 79; 181 -> 35; 182 -> 96; 183 -> 72
      184 -> 6; 185 -> 77; 186 -> 250; 187 -> 165; 188 -> 53; 189 -> 12; 190 -> 135; 191 -> 45
      192 -> 230; 193 -> 94; 194 -> 56; 195 -> 40; 196 -> 105; 197 -> 232; 198 -> 174; 199 -> 122
      200 -> 223; 201 -> 248; 202 -> 166; 203 -> 117; 204 -> 173; 205 -> 151; 206 -> 155; 207 -> 107
      208 -> 221; 209 -> 202; 210 -> 147; 211 -> 125; 212 -> 123; 213 -> 220; 214 -> 128; 215 -> 84
      216 -> 83; 217 -> 43; 218 -> 162; 219 -> 150; 220 -> 92; 221 -> 231; 222 -> 163; 223 -> 99
      224 -> 246; 225 -> 213; 226 -> 86; 227 -> 253; 228 -> 192; 229 -> 156; 230 -> 113; 231 -> 58
      232 -> 212; 233 -> 216; 234 -> 26; 235 -> 3; 236 -> 243; 237 -> 49; 238 -> 5; 239 -> 148
      240 -> 1; 241 -> 199; 242 -> 170; 243 -> 98; 244 -> 191; 245 -> 208; 246 -> 15; 247 -> 68
      248 -> 81; 249 -> 46; 250 -> 187; 251 -> 168; 252 -> 62; 253 -> 252; 254 -> 164
      else -> 74
    }
  }

  /**
   * The subclass serves as a type tag: the add, close and remove paths recognise their own banner
   * only through `is MyNotification`, and it uses the theme's warning background colour.
   */
  private class MyNotification: EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}
