/*
 * Builds the initial state patch a client needs for a set of text controls, then restores their
 * markup. getEditorStates opens one accumulating session on the session's PatchEngine and has each
 * document and editor synchronizer push its initial text and caret state into it. It returns the
 * built patch, after closing any patch sessions left open and queueing markup recovery on the
 * application thread. Its log and assertion messages come from decodeString, which reads the table
 * that unpackStringTable fills when the file's top-level properties initialize, and caches each
 * decoded entry.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

private val stringTable: Array<String?> = unpackStringTable()
/**
 * Holds decoded entries by table index, and a null slot means not yet decoded. Both arrays have 17
 * slots, so every computed index must fall in 0..16.
 */
private val stringCache: Array<String?> = arrayOfNulls(17)

internal val LOG: Logger = logger<BackendEditorHost>()

internal suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch {
  val seed = 140250342597995L.toInt()
  // Callers must pass at least one id.
  assert(ids.isNotEmpty()) { decodeString(-1814434971, 1814451831, seed) }
  LOG.warn(decodeString(-1814434972, -1814453534, seed) + session.clientId + decodeString(-1814434969, 1814452402, seed) + ids)

  val patch = try {
    val host = BackendEditorHost.getInstance(session)
    val engine: PatchEngine = session.getEngine()
    val sessionName = decodeString(-1814434970, -1814460174, seed)
    engine.softAssertThereIsNoActivePatch(decodeString(-1814434975, -1814454862, seed))
    // Recorded so that the cleanup below runs only when no patch was active on entry, and leaves a
    // patch that was already active alone.
    val hadActivePatch = engine.hasActivePatch
    val statesPatch = try {
      engine.openAccumulatingSession(false, sessionName).use { token ->
        fileLogger().runAndLogException {
          with(token.session.changeScope) {
            for (id in ids) {
              // Ids whose document has no synchronizer for this session are skipped. A control
              // without an editor synchronizer still gets its text sent, only its caret state is
              // skipped.
              val synchronizer = id.documentId.toSynchronizerOrNull(session) ?: continue
              (synchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()
              host.tryGetSynchronizer(id)?.sendInitialCaretState()
            }
          }
        }
        // Built inside use, so the token is still open while the patch is built and cleared, and
        // is closed afterwards.
        token.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // Close any patch session that was left open by the failed accumulation
      if (!hadActivePatch && engine.hasActivePatch) {
        engine.thisLogger().error(decodeString(-1814434964, -1814448634, seed))
        // Repeats until the engine reports no active patch, closing the current session on each
        // pass.
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decodeString(-1814434961, 1814445401, seed) + sessionName)
        }
      }
      throw e
    }
    // Close any patch session that is still open after the accumulation
    if (!hadActivePatch && engine.hasActivePatch) {
      engine.thisLogger().error(decodeString(-1814434974, -1814447868, seed))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decodeString(-1814434963, 1814430206, seed) + sessionName)
      }
    }

    // Markup recovery is queued for later and does not affect the returned patch.
    getApplication().invokeLater {
      // The session may have been disposed by the time this runs.
      if (session.isDisposed) return@invokeLater
      // Sets drop duplicates, so several ids on one document or editor lead to a single recovery
      // for each.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()
      for (id in ids) {
        val synchronizer = id.documentId.toSynchronizerOrNull(session) ?: continue
        documents.add(synchronizer.document)
        val editorSynchronizer = host.tryGetSynchronizer(id) ?: continue
        editors.add(editorSynchronizer.editor)
      }
      val markupHost = BackendMarkupHost.getInstance(session)
      for (document in documents) {
        // A document's contributor is looked up once for each project session of the client.
        session.projectSessions.forEach { projectSession ->
          markupHost.getContributor(document, projectSession.project)?.recoverMarkupState()
        }
      }
      for (editor in editors) {
        markupHost.getContributor(editor)?.recoverMarkupState()
      }
    }
    statesPatch
  }
  catch (e: Throwable) {
    // Logs and rethrows, so failures in host or engine lookup and in accumulation still reach the
    // caller.
    LOG.warn(decodeString(-1814434967, -1814448022, seed))
    throw e
  }
  LOG.warn(decodeString(-1814434962, -1814449234, seed))
  return patch
}

// Builds the table of encoded strings from the two packed blobs
private fun unpackStringTable(): Array<String?> {
  val table = arrayOfNulls<String>(17)
  var count = 0
  // unpackBlob returns the next free slot, so the second blob's entries are placed after the
  // first's.
  count = unpackBlob("", 27.toChar(), 10, table, count)
  unpackBlob("", 13.toChar(), 26, table, count)
  return table
}

// Each segment is prefixed by its length char, except the first one
private fun unpackBlob(blob: String, firstLength: Char, blobKey: Int, table: Array<String?>, start: Int): Int {
  var count = start
  var pos = 0
  // The first segment's length comes from the argument, and each later length comes from the char
  // that precedes its segment.
  var length = firstLength.code
  while (true) {
    val chars = blob.substring(pos, pos + length).toCharArray()
    for (j in chars.indices) {
      // The per-char key cycles with period 7 over positions in the segment and is xored with
      // blobKey, so char 8 uses the same key as char 1.
      val key = when (j % 7) {
        0 -> 46
        1 -> 37
        2 -> 95
        3 -> 59
        4 -> 115
        5 -> 97
        else -> 76
      }
      chars[j] = (chars[j].code xor (blobKey xor key)).toChar()
    }
    // Interned so that equal entries share one instance.
    table[count++] = String(chars).intern()
    pos += length
    // Stops once pos reaches the end; the returned count is one past the last slot filled.
    if (pos >= blob.length) return count
    length = blob[pos].code
    pos++
  }
}

// Decodes and caches an entry of the string table
private fun decodeString(i: Int, i1: Int, i2: Int): String {
  // Only the first and third arguments pick the slot: they are xored with a constant and the low
  // 16 bits are kept.
  val index = (i xor i2 xor 0x4e0e) and 0xffff
  stringCache[index]?.let { return it }
  val chars = stringTable[index]!!.toCharArray()
  // The low byte of the first encoded char selects a shift from a 256-entry table, and a byte of
  // 255 falls to the else branch.
  val shift = when (chars[0].code and 0xff) {
    0 -> 191; 1 -> 156; 2 -> 46; 3 -> 219; 4 -> 223; 5 -> 12; 6 -> 177; 7 -> 16
    8 -> 3; 9 -> 44; 10 -> 37; 11 -> 168; 12 -> 134; 13 -> 224; 14 -> 144; 15 -> 8
    16 -> 209; 17 -> 75; 18 -> 239; 19 -> 109; 20 -> 0; 21 -> 80; 22 -> 117; 23 -> 171
    24 -> 79; 25 -> 47; 26 -> 93; 27 -> 101; 28 -> 255; 29 -> 64; 30 -> 36; 31 -> 33
    32 -> 253; 33 -> 245; 34 -> 243; 35 -> 14; 36 -> 86; 37 -> 1; 38 -> 250; 39 -> 246
    40 -> 185; 41 -> 82; 42 -> 220; 43 -> 34; 44 -> 119; 45 -> 59; 46 -> 100; 47 -> 184
    48 -> 187; 49 -> 118; 50 -> 122; 51 -> 105; 52 -> 9; 53 -> 137; 54 -> 76; 55 -> 234
    56 -> 61; 57 -> 99; 58 -> 182; 59 -> 190; 60 -> 102; 61 -> 244; 62 -> 181; 63 -> 226
    64 -> 150; 65 -> 227; 66 -> 233; 67 -> 83; 68 -> 60; 69 -> 68; 70 -> 143; 71 -> 27
    72 -> 155; 73 -> 145; 74 -> 120; 75 -> 178; 76 -> 50; 77 -> 179; 78 -> 22; 79 -> 116
    80 -> 194; 81 -> 166; 82 -> 148; 83 -> 129; 84 -> 25; 85 -> 238; 86 -> 15; 87 -> 139
    88 -> 211; 89 -> 30; 90 -> 126; 91 -> 201; 92 -> 6; 93 -> 81; 94 -> 7; 95 -> 26
    96 -> 89; 97 -> 88; 98 -> 216; 99 -> 163; 100 -> 169; 101 -> 11; 102 -> 157; 103 -> 56
    104 -> 231; 105 -> 49; 106 -> 113; 107 -> 204; 108 -> 180; 109 -> 213; 110 -> 133; 111 -> 108
    112 -> 153; 113 -> 174; 114 -> 91; 115 -> 189; 116 -> 28; 117 -> 167; 118 -> 2; 119 -> 135
    120 -> 77; 121 -> 152; 122 -> 225; 123 -> 70; 124 -> 203; 125 -> 121; 126 -> 207; 127 -> 218
    128 -> 31; 129 -> 57; 130 -> 85; 131 -> 53; 132 -> 206; 133 -> 115; 134 -> 87; 135 -> 242
    136 -> 67; 137 -> 51; 138 -> 241; 139 -> 222; 140 -> 186; 141 -> 128; 142 -> 237; 143 -> 247
    144 -> 98; 145 -> 45; 146 -> 221; 147 -> 151; 148 -> 41; 149 -> 66; 150 -> 111; 151 -> 205
    152 -> 10; 153 -> 212; 154 -> 104; 155 -> 198; 156 -> 52; 157 -> 164; 158 -> 251; 159 -> 17
    160 -> 197; 161 -> 202; 162 -> 71; 163 -> 106; 164 -> 72; 165 -> 162; 166 -> 114; 167 -> 96
    168 -> 147; 169 -> 107; 170 -> 248; 171 -> 172; 172 -> 208; 173 -> 62; 174 -> 173; 175 -> 58
    176 -> 69; 177 -> 217; 178 -> 192; 179 -> 35; 180 -> 13; 181 -> 65; 182 -> 63; 183 -> 146
    184 -> 214; 185 -> 176; 186 -> 141; 187 -> 249; 188 -> 112; 189 -> 193; 190 -> 90; 191 -> 19
    192 -> 200; 193 -> 149; 194 -> 97; 195 -> 125; 196 -> 136; 197 -> 48; 198 -> 103; 199 -> 43
    200 -> 140; 201 -> 84; 202 -> 20; 203 -> 74; 204 -> 252; 205 -> 110; 206 -> 188; 207 -> 161
    208 -> 232; 209 -> 132; 210 -> 165; 211 -> 131; 212 -> 92; 213 -> 4; 214 -> 94; 215 -> 236
    216 -> 130; 217 -> 39; 218 -> 54; 219 -> 229; 220 -> 235; 221 -> 21; 222 -> 95; 223 -> 138
    224 -> 123; 225 -> 158; 226 -> 5; 227 -> 78; 228 -> 175; 229 -> 199; 230 -> 228; 231 -> 38
    232 -> 42; 233 -> 124; 234 -> 210; 235 -> 254; 236 -> 160; 237 -> 183; 238 -> 142; 239 -> 195
    240 -> 215; 241 -> 230; 242 -> 40; 243 -> 159; 244 -> 32; 245 -> 55; 246 -> 29; 247 -> 170
    248 -> 18; 249 -> 240; 250 -> 154; 251 -> 73; 252 -> 24; 253 -> 196; 254 -> 127
    else -> 23
  }
  val mixed = i1 xor i2
  // Two keys come from the low byte and the second byte of i1 xor i2, each minus the shift and
  // wrapped into 0..255. For example, a low byte of 10 with shift 37 gives -27, which wraps to
  // 229.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  // Even and odd positions use separate running keys. After each char, its key is rotated right by
  // 3, xored with the decoded char and masked to a byte. For example, key 8 rotates to 257, and
  // after 'a' (97) it becomes 352 and 0xff, which is 96.
  for (j in chars.indices) {
    if (j % 2 == 0) {
      chars[j] = (chars[j].code xor evenKey).toChar()
      evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code and 0xff
    }
    else {
      chars[j] = (chars[j].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code and 0xff
    }
  }
  val decoded = String(chars).intern()
  // The cache is keyed by index alone, so a later call with the same index returns this string
  // whatever its i1.
  stringCache[index] = decoded
  return decoded
}
