/*
 * Chooses how the backend presents each tool window to a client session by returning a
 * ToolWindowExtractorMode. getBackendToolWindowMode tries its sources in a fixed order: a registry
 * override parsed by getForcedMode, a view-model extractor found for the session, an extension
 * point entry, the tool window factory type, and finally the id table in getDefaultMode. The tool
 * window ids, registry keys and message keys are not literals. They are entries of an encoded
 * string table, unpacked once when the object initializes and decoded on demand by decodeString,
 * which caches each result for later calls.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

/**
 * The object's only state is the two string arrays, so its public methods can be called in any
 * order once initialization has finished.
 */
object BackendToolWindowModeProvider {
  // String table, stored as two blobs of length-prefixed entries, each blob masked with its own key
  private val encodedStrings: Array<String?> = arrayOfNulls<String>(25).also { table ->
    var count = 0
    // Each triple holds a blob, the length of the blob's first entry, and the key applied to every
    // character of that blob.
    for ((blob, firstLength, blobKey) in listOf(Triple("", 7, 106), Triple("", 49, 96))) {
      // Starting at -1 makes the first increment land on index 0; on later passes the increment
      // steps over the length character that precedes each entry.
      var pos = -1
      var length = firstLength
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles with period 7 over the position inside the entry and is combined with
          // the blob key, so the same character encodes differently at different offsets.
          val mask = when (j % 7) { 0 -> 7; 1 -> 70; 2 -> 37; 3 -> 40; 4 -> 53; 5 -> 124; else -> 3 }
          chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
        }
        // The counter is shared by both blobs, so the second blob's entries follow the first
        // blob's entries in the table; together they must not exceed 25 slots.
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) break
        // The character right after an entry holds the length of the next entry as its code value.
        length = blob[pos].code
      }
    }
  }
  /**
   * Parallel to encodedStrings by index; a null slot means that entry has not been decoded yet.
   */
  private val decodedStrings = arrayOfNulls<String>(25)

  // Decodes an entry of encodedStrings and caches it in decodedStrings
  private fun decodeString(a: Int, b: Int, c: Int): String = decodedStrings[(a xor c xor 0x3F9D) and 0xFFFF]
    ?: run { val s = encodedStrings[(a xor c xor 0x3F9D) and 0xFFFF]!!.toCharArray(); var k1 = (((b xor c) and 0xFF) - when (s[0].code and 0xFF) { 0 -> 175; 1 -> 87; 2 -> 85; 3 -> 1; 4 -> 153; 5 -> 160; 6 -> 89; 7 -> 195; 8 -> 236; 9 -> 204; 10 -> 101; 11 -> 210; 12 -> 132; 13 -> 144; 14 -> 168; 15 -> 165; 16 -> 141; 17 -> 203; 18 -> 70; 19 -> 90; 20 -> 10; 21 -> 137; 22 -> 218; 23 -> 91; 24 -> 224; 25 -> 125; 26 -> 171; 27 -> 44; 28 -> 188; 29 -> 9; 30 -> 30; 31 -> 120; 32 -> 36; 33 -> 202; 34 -> 8; 35 -> 124; 36 -> 198; 37 -> 252; 38 -> 185; 39 -> 208; 40 -> 119; 41 -> 220; 42 -> 207; 43 -> 154; 44 -> 251; 45 -> 134; 46 -> 61; 47 -> 110; 48 -> 127; 49 -> 2; 50 -> 231; 51 -> 50; 52 -> 255; 53 -> 82; 54 -> 68; 55 -> 46; 56 -> 76; 57 -> 187; 58 -> 95; 59 -> 159; 60 -> 67; 61 -> 72; 62 -> 227; 63 -> 99; 64 -> 118; 65 -> 250; 66 -> 37; 67 -> 75; 68 -> 111; 69 -> 242; 70 -> 219; 71 -> 28; 72 -> 199; 73 -> 233; 74 -> 253; 75 -> 94; 76 -> 234; 77 -> 122; 78 -> 43; 79 -> 93; 80 -> 31; 81 -> 245; 82 -> 169; 83 -> 183; 84 -> 84; 85 -> 167; 86 -> 176; 87 -> 62; 88 -> 86; 89 -> 206; 90 -> 115; 91 -> 225; 92 -> 121; 93 -> 13; 94 -> 17; 95 -> 14; 96 -> 71; 97 -> 64; 98 -> 20; 99 -> 217; 100 -> 104; 101 -> 215; 102 -> 143; 103 -> 151; 104 -> 63; 105 -> 146; 106 -> 212; 107 -> 193; 108 -> 0; 109 -> 196; 110 -> 237; 111 -> 52; 112 -> 181; 113 -> 65; 114 -> 156; 115 -> 116; 116 -> 25; 117 -> 41; 118 -> 126; 119 -> 150; 120 -> 69; 121 -> 66; 122 -> 123; 123 -> 79; 124 -> 230; 125 -> 136; 126 -> 222; 127 -> 174; 128 -> 186; 129 -> 22; 130 -> 38; 131 -> 83; 132 -> 18; 133 -> 211; 134 -> 109; 135 -> 108; 136 -> 166; 137 -> 200; 138 -> 97; 139 -> 197; 140 -> 147; 141 -> 192; 142 -> 173; 143 -> 247; 144 -> 241; 145 -> 114; 146 -> 194; 147 -> 27; 148 -> 133; 149 -> 163; 150 -> 221; 151 -> 23; 152 -> 170; 153 -> 112; 154 -> 6; 155 -> 59; 156 -> 148; 157 -> 53; 158 -> 131; 159 -> 5; 160 -> 184; 161 -> 42; 162 -> 248; 163 -> 189; 164 -> 39; 165 -> 107; 166 -> 246; 167 -> 47; 168 -> 92; 169 -> 49; 170 -> 145; 171 -> 73; 172 -> 80; 173 -> 24; 174 -> 3; 175 -> 201; 176 -> 164; 177 -> 34; 178 -> 249; 179 -> 51; 180 -> 48; 181 -> 155; 182 -> 55; 183 -> 96; 184 -> 58; 185 -> 33; 186 -> 235; 187 -> 102; 188 -> 88; 189 -> 57; 190 -> 15; 191 -> 180; 192 -> 238; 193 -> 179; 194 -> 32; 195 -> 216; 196 -> 130; 197 -> 11; 198 -> 229; 199 -> 182; 200 -> 157; 201 -> 129; 202 -> 172; 203 -> 81; 204 -> 191; 205 -> 152; 206 -> 244; 207 -> 161; 208 -> 16; 209 -> 226; 210 -> 35; 211 -> 100; 212 -> 103; 213 -> 190; 214 -> 128; 215 -> 162; 216 -> 213; 217 -> 56; 218 -> 135; 219 -> 29; 220 -> 4; 221 -> 223; 222 -> 139; 223 -> 106; 224 -> 98; 225 -> 40; 226 -> 228; 227 -> 77; 228 -> 254; 229 -> 149; 230 -> 239; 231 -> 26; 232 -> 113; 233 -> 177; 234 -> 60; 235 -> 19; 236 -> 74; 237 -> 158; 238 -> 240; 239 -> 117; 240 -> 45; 241 -> 21; 242 -> 140; 243 -> 142; 244 -> 7; 245 -> 214; 246 -> 54; 247 -> 209; 248 -> 178; 249 -> 78; 250 -> 138; 251 -> 205; 252 -> 105; 253 -> 243; 254 -> 12; else -> 232 }) and 0xFF; var k2 = (((b xor c) and 0xFFFF).ushr(8) - when (s[0].code and 0xFF) { 0 -> 175; 1 -> 87; 2 -> 85; 3 -> 1; 4 -> 153; 5 -> 160; 6 -> 89; 7 -> 195; 8 -> 236; 9 -> 204; 10 -> 101; 11 -> 210; 12 -> 132; 13 -> 144; 14 -> 168; 15 -> 165; 16 -> 141; 17 -> 203; 18 -> 70; 19 -> 90; 20 -> 10; 21 -> 137; 22 -> 218; 23 -> 91; 24 -> 224; 25 -> 125; 26 -> 171; 27 -> 44; 28 -> 188; 29 -> 9; 30 -> 30; 31 -> 120; 32 -> 36; 33 -> 202; 34 -> 8; 35 -> 124; 36 -> 198; 37 -> 252; 38 -> 185; 39 -> 208; 40 -> 119; 41 -> 220; 42 -> 207; 43 -> 154; 44 -> 251; 45 -> 134; 46 -> 61; 47 -> 110; 48 -> 127; 49 -> 2; 50 -> 231; 51 -> 50; 52 -> 255; 53 -> 82; 54 -> 68; 55 -> 46; 56 -> 76; 57 -> 187; 58 -> 95; 59 -> 159; 60 -> 67; 61 -> 72; 62 -> 227; 63 -> 99; 64 -> 118; 65 -> 250; 66 -> 37; 67 -> 75; 68 -> 111; 69 -> 242; 70 -> 219; 71 -> 28; 72 -> 199; 73 -> 233; 74 -> 253; 75 -> 94; 76 -> 234; 77 -> 122; 78 -> 43; 79 -> 93; 80 -> 31; 81 -> 245; 82 -> 169; 83 -> 183; 84 -> 84; 85 -> 167; 86 -> 176; 87 -> 62; 88 -> 86; 89 -> 206; 90 -> 115; 91 -> 225; 92 -> 121; 93 -> 13; 94 -> 17; 95 -> 14; 96 -> 71; 97 -> 64; 98 -> 20; 99 -> 217; 100 -> 104; 101 -> 215; 102 -> 143; 103 -> 151; 104 -> 63; 105 -> 146; 106 -> 212; 107 -> 193; 108 -> 0; 109 -> 196; 110 -> 237; 111 -> 52; 112 -> 181; 113 -> 65; 114 -> 156; 115 -> 116; 116 -> 25; 117 -> 41; 118 -> 126; 119 -> 150; 120 -> 69; 121 -> 66; 122 -> 123; 123 -> 79; 124 -> 230; 125 -> 136; 126 -> 222; 127 -> 174; 128 -> 186; 129 -> 22; 130 -> 38; 131 -> 83; 132 -> 18; 133 -> 211; 134 -> 109; 135 -> 108; 136 -> 166; 137 -> 200; 138 -> 97; 139 -> 197; 140 -> 147; 141 -> 192; 142 -> 173; 143 -> 247; 144 -> 241; 145 -> 114; 146 -> 194; 147 -> 27; 148 -> 133; 149 -> 163; 150 -> 221; 151 -> 23; 152 -> 170; 153 -> 112; 154 -> 6; 155 -> 59; 156 -> 148; 157 -> 53; 158 -> 131; 159 -> 5; 160 -> 184; 161 -> 42; 162 -> 248; 163 -> 189; 164 -> 39; 165 -> 107; 166 -> 246; 167 -> 47; 168 -> 92; 169 -> 49; 170 -> 145; 171 -> 73; 172 -> 80; 173 -> 24; 174 -> 3; 175 -> 201; 176 -> 164; 177 -> 34; 178 -> 249; 179 -> 51; 180 -> 48; 181 -> 155; 182 -> 55; 183 -> 96; 184 -> 58; 185 -> 33; 186 -> 235; 187 -> 102; 188 -> 88; 189 -> 57; 190 -> 15; 191 -> 180; 192 -> 238; 193 -> 179; 194 -> 32; 195 -> 216; 196 -> 130; 197 -> 11; 198 -> 229; 199 -> 182; 200 -> 157; 201 -> 129; 202 -> 172; 203 -> 81; 204 -> 191; 205 -> 152; 206 -> 244; 207 -> 161; 208 -> 16; 209 -> 226; 210 -> 35; 211 -> 100; 212 -> 103; 213 -> 190; 214 -> 128; 215 -> 162; 216 -> 213; 217 -> 56; 218 -> 135; 219 -> 29; 220 -> 4; 221 -> 223; 222 -> 139; 223 -> 106; 224 -> 98; 225 -> 40; 226 -> 228; 227 -> 77; 228 -> 254; 229 -> 149; 230 -> 239; 231 -> 26; 232 -> 113; 233 -> 177; 234 -> 60; 235 -> 19; 236 -> 74; 237 -> 158; 238 -> 240; 239 -> 117; 240 -> 45; 241 -> 21; 242 -> 140; 243 -> 142; 244 -> 7; 245 -> 214; 246 -> 54; 247 -> 209; 248 -> 178; 249 -> 78; 250 -> 138; 251 -> 205; 252 -> 105; 253 -> 243; 254 -> 12; else -> 232 }) and 0xFF; for (i in s.indices) { if (i % 2 == 0) { s[i] = (s[i].code xor k1).toChar(); k1 = (s[i].code xor (k1.ushr(3) or (k1 shl 5))) and 0xFF } else { s[i] = (s[i].code xor k2).toChar(); k2 = (s[i].code xor (k2.ushr(3) or (k2 shl 5))) and 0xFF } }; String(s).intern().also { decodedStrings[(a xor c xor 0x3F9D) and 0xFFFF] = it } }

  /**
   * The earliest source that yields a mode wins, so a registry override beats extractors,
   * extension points, the factory type and the defaults.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    val mode = when {
      // A missing id always ends in DISABLE, because DISABLE does not pass the unsupported check
      // below.
      id == null -> ToolWindowExtractorMode.DISABLE
      else -> run {
        getForcedMode(id)?.let { return@run it }
        findViewModelExtractor(id, session)?.let { return@run it.mode }
        // Only the first extension point whose id matches is consulted; later duplicates are
        // ignored.
        ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.let { return@run it.mode }
        when {
          // Tool windows whose factory is a ViewModelToolWindowFactory get PER_CLIENT without
          // consulting the id table.
          findToolWindowFactory(id) is ViewModelToolWindowFactory -> ToolWindowExtractorMode.PER_CLIENT
          else -> getDefaultMode(id, session)
        }
      }
    }
    return when {
      // This check applies to the result of every source, forced modes included: in a controller
      // session, a mode that reports isUnsupported() becomes DISABLE.
      session.isController && mode.isUnsupported() -> ToolWindowExtractorMode.DISABLE
      else -> mode
    }
  }

  fun isSafeToolWindow(id: String): Boolean {
    // Converting the long literal keeps only its low 32 bits, and that value is passed as c to
    // decodeString.
    val stringKey = 15708425399343L.toInt()
    // Returns true only when id equals one of two decoded table entries.
    return id == decodeString(1729992930 - 1343, 1729992930 - 953, stringKey) ||
           id == decodeString(1729992930 - 1340, -1729992930 - 17940, stringKey)
  }

  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val stringKey = 8868502875406L.toInt()
    // The registry value is a list such as "a=MIRROR;b=PER_CLIENT", with entries separated by ';'
    // and each key separated from its mode by '='.
    val forcedMode = Registry.stringValue(decodeString(-604625910 + 28284, -604625910 + 46328, stringKey))
    return when {
      // An empty registry value means no override for any id.
      forcedMode.isEmpty() -> null
      else -> forcedMode.split(';').firstNotNullOfOrNull {
        // The limit of 2 keeps any further '=' inside the value. An entry without '=' has a single
        // part and is skipped.
        val split = it.split('=', limit = 2)
        val key = split.getOrNull(0)?.trim()
        val value = split.getOrNull(1)?.trim()
        when {
          // Key and value are trimmed, so " b = MIRROR" matches id "b".
          split.size != 2 || key != id -> null
          else -> try {
            // Enum.valueOf is case-sensitive and needs the exact constant name; "mirror" throws
            // and is logged.
            ToolWindowExtractorMode.valueOf(value!!)
          }
          catch (e: IllegalArgumentException) {
            // The bad entry is only logged as a warning and does not stop the lookup.
            Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
            null
          }
        }
      }
    }
  }

  private fun getDefaultMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    val stringKey = 106156107979463L.toInt()
    // The application session's controller flag picks the branch below, and it may differ from the
    // project session's flag used in getBackendToolWindowMode.
    val appSession = session.appSession
    return when {
      // The first six ids map to fixed modes whatever the session type.
      id == decodeString(1696307940 - 13705, 1696307940 - 16941, stringKey) -> ToolWindowExtractorMode.MIRROR
      id == decodeString(1696307940 - 13708, -1696307940 + 20745, stringKey) -> ToolWindowExtractorMode.MIRROR
      id == decodeString(1696307940 - 13707, -1696307940 + 22293, stringKey) -> ToolWindowExtractorMode.MIRROR
      id == decodeString(1696307940 - 13702, 1696307940 - 23231, stringKey) -> ToolWindowExtractorMode.MIRROR

      id == decodeString(1696307940 - 13701, -1696307940 + 35979, stringKey) -> ToolWindowExtractorMode.FALLBACK
      id == decodeString(1696307940 - 13704, -1696307940 + 22441, stringKey) -> ToolWindowExtractorMode.DISABLE
      // This branch takes every id not matched above when the application session is not the
      // controller. As a result, the checks after it run only for controller application sessions,
      // and any unlisted id here yields UNSUPPORTED.
      !appSession.isController -> {
        when (id) {
          // This id is mirrored only while its registry flag is on; otherwise it yields
          // UNSUPPORTED.
          decodeString(1696307940 - 13712, -1696307940 + 35181, stringKey) -> when {
            Registry.`is`(decodeString(1696307940 - 13711, 1696307940 - 9121, stringKey)) -> ToolWindowExtractorMode.MIRROR
            else -> ToolWindowExtractorMode.UNSUPPORTED
          }

          decodeString(1696307940 - 13722, 1696307940 - 15208, stringKey) -> ToolWindowExtractorMode.MIRROR
          decodeString(1696307940 - 13721, 1696307940 - 14115, stringKey) -> ToolWindowExtractorMode.PER_CLIENT
          decodeString(1696307940 - 13724, -1696307940 + 10277, stringKey) -> ToolWindowExtractorMode.PER_CLIENT
          else -> ToolWindowExtractorMode.UNSUPPORTED
        }
      }
      // This id chooses PROJECTOR_INSTANCING or PER_CLIENT from a registry flag.
      id == decodeString(1696307940 - 13703, 1696307940 - 27407, stringKey) -> {
        if (Registry.`is`(decodeString(1696307940 - 13714, -1696307940 + 21424, stringKey)))
          ToolWindowExtractorMode.PROJECTOR_INSTANCING
        else
          ToolWindowExtractorMode.PER_CLIENT
      }
      // When the registry flag is on, this condition fails and the id continues to the later
      // checks, ending in PROJECTOR_STEALING if nothing else matches.
      id == decodeString(1696307940 - 13713, -1696307940 + 27303, stringKey) &&
      !Registry.`is`(decodeString(1696307940 - 13716, -1696307940 + 25411, stringKey)) -> ToolWindowExtractorMode.MIRROR
      // This id yields FALLBACK only when BackendDebuggerHost.useLuxDebugger is false for the
      // application session; otherwise it falls through in the same way.
      id == decodeString(1696307940 - 13715, 1696307940 - 15194, stringKey) &&
      !BackendDebuggerHost.useLuxDebugger(appSession) -> ToolWindowExtractorMode.FALLBACK
      // This id yields PROJECTOR_INSTANCING when its registry flag is on, and FALLBACK otherwise.
      id == decodeString(1696307940 - 13710, -1696307940 + 12268, stringKey) -> {
        when {
          Registry.`is`(decodeString(1696307940 - 13709, -1696307940 + 16124, stringKey)) -> ToolWindowExtractorMode.PROJECTOR_INSTANCING
          else -> ToolWindowExtractorMode.FALLBACK
        }
      }
      else -> ToolWindowExtractorMode.PROJECTOR_STEALING
    }
  }

  fun getSupportedToolWindowsList(): String {
    val stringKey = 79415354415916L.toInt()
    return when {
      // CLion and AppCode read one bundle message and every other IDE reads another, so each
      // product gets its own list text.
      PlatformUtils.isCLion() || PlatformUtils.isAppCode() ->
        SplitBackendBundle.message(decodeString(1409133570 - 18268, 1409133570 - 42928, stringKey))
      else ->
        SplitBackendBundle.message(decodeString(1409133570 - 18265, -1409133570 + 33811, stringKey))
    }
  }
}
