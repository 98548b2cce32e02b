/*
 * Supplies extra log folders to the IDE's log uploader, sorting per-session log folders into two
 * groups by whether their recorded session fingerprints match those the host reports.
 * getAdditionalLogFiles picks the folder to scan and asks the host model for its fingerprints
 * under a timeout. It reads each candidate folder's sessions JSON through FingerprintJsonManager
 * and compares the two with hasMatchingFp. The folder-name pattern, the entry names and the error
 * message are kept as encrypted strings. The companion's init fills that table, and decrypt
 * decodes entries from it on demand and caches them.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogProvider.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.modelWithLifetime
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.io.resolve
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class ThinClientLogProvider : LogProvider {

  /**
   * Returns two entries, matching folders first and non-matching second. It returns a single entry
   * when the scan folder cannot be listed, and an empty list when anything throws.
   */
  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    // key shared by all encrypted strings of this method
    val stringKey = 106654345845390L.toInt()
    // One pattern recognises per-session folder names. It is applied both to the current log
    // folder and to every subfolder scanned below.
    val regex = Regex(decrypt(-1717934490 - 19192, -1717934490 - -3255, stringKey))
    val currentLoggingDir = PathManager.getLogDir()

    var debugLogDirsToUpload: Path?
    var logDir = if (regex.matches(currentLoggingDir.name)) {
      debugLogDirsToUpload = currentLoggingDir
      currentLoggingDir.parent
    } else {
      debugLogDirsToUpload = null
      currentLoggingDir
    }

    try {
      val fingerprints = project?.let {
        // This blocks the calling thread until the host answers or GET_FINGERPRINTS_TIMEOUT
        // seconds pass. A timeout and a null project both leave fingerprints null, which switches
        // classification to the fallback rule.
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            project.modelWithLifetime.codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
          }
        }
      }

      val debugLogsFiles = mutableListOf<Path>()
      val debugErrorLogsFiles = mutableListOf<Path>()

      // listFiles gives null when the path is not a listable directory. In that case the folder is
      // returned whole under an empty entry name, with no classification.
      val logFilesDirs = logDir.toFile().listFiles() ?: return listOf(LogsEntry("", listOf(logDir))) //ensure not null

      logFilesDirs.forEach { folder ->
        if (folder.isDirectory && regex.matches(folder.name)) {
          val sessionFile = folder.resolve(FingerprintJsonManager.SESSIONS_JSON)
          // A folder without a sessions file gets an empty list, which never matches. Such a
          // folder can therefore only reach the first group through the fallback rule.
          val existedFingerprints = if (sessionFile.exists()) {
            val fingerprintJsonManager = FingerprintJsonManager()
            fingerprintJsonManager.getFingerprints(sessionFile.toPath(), withCodeWithMe = false)
          } else emptyList()

          // A folder belongs to this host when its sessions share a fingerprint with it;
          // without host fingerprints only the current logging folder counts
          if (existedFingerprints.hasMatchingFp(fingerprints?.fingerprints) || (fingerprints?.fingerprints == null && folder.name == debugLogDirsToUpload?.name)) {
            debugLogsFiles.add(folder.toPath())
          }
          else {
            debugErrorLogsFiles.add(folder.toPath())
          }
        }
      }

      // Both entries are returned even when their lists are empty.
      val debugLogEntry = LogsEntry(decrypt(-1717934490 - 19194, 1717934490 + 19222, stringKey), debugLogsFiles)
      val debugErrorLogsEntry = LogsEntry (decrypt(-1717934490 - 19193, 1717934490 + 985, stringKey), debugErrorLogsFiles)
      return listOf(debugLogEntry, debugErrorLogsEntry)
    }
    catch (e: Exception) {
      // Any exception is logged with the cause attached, and the provider then contributes no
      // files. This includes failures from the host call and from reading the sessions JSON.
      LOG.error(decrypt(-1717934490 - 19196, -1717934490 - 25492, stringKey), e)
      return emptyList()
    }
  }

  /**
   * Returns false when either side is null or the host list is empty. Otherwise it returns true as
   * soon as one stored fingerprint value appears in the host list.
   */
  private fun List<Fingerprint>?.hasMatchingFp(hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints.isNullOrEmpty()) return false
    return this?.any { it.fingerprint in hostFingerprints } ?: false
  }

  companion object {
    /**
     * Read as seconds by the withTimeoutOrNull call.
     */
    const val GET_FINGERPRINTS_TIMEOUT: Int = 10
    private val LOG = com.intellij.openapi.diagnostic.logger<ThinClientLogProvider>()

    // Encrypted string table and the cache of entries already decrypted
    private val encryptedStrings: Array<String?>
    /**
     * Filled lazily, one slot per encrypted entry, by decrypt. It has the same size as the
     * encrypted table, so a slot index fits both.
     */
    private val decryptedStrings: Array<String?>

    init {
      val table = arrayOfNulls<String>(5)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '5'.code
      var position = -1
      var xorKey = 37
      var secondSegment = false
      // The table is stored as two segments of length-prefixed chunks, each with its own key
      while (true) {
        // position starts one before the chunk and is stepped past the length character first. A
        // chunk therefore begins right after its length prefix, and after the read it points at
        // the next prefix.
        position++
        table[count++] = unscramble(data.substring(position, position + chunkLength), xorKey)
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // Once the second segment is exhausted the loop ends. The total number of chunks across
        // both segments must not exceed the five table slots.
        if (secondSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 5
        position = -1
        xorKey = 92
        secondSegment = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(5)
    }

    /**
     * Each character is XORed with xorKey combined with one of seven masks chosen by position
     * modulo 7. For example, index 8 gives 8 % 7 = 1 and so mask 28. Because XOR undoes itself,
     * applying this twice restores the input.
     */
    private fun unscramble(chunk: String, xorKey: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        val mask = when (i % 7) {
          0 -> 82
          1 -> 28
          2 -> 31
          3 -> 33
          4 -> 25
          5 -> 93
          else -> 42
        }
        chars[i] = (chars[i].code xor (xorKey xor mask)).toChar()
      }
      return String(chars).intern()
    }

    /**
     * The index and seed together pick the slot. The key and seed together give the starting byte
     * keys, and the first stored character gives a shift subtracted from both.
     */
    private fun decrypt(index: Int, key: Int, seed: Int): String {
      // The low 16 bits of the mix are the slot, and the result must fall within the five-entry
      // table.
      val slot = (index xor seed xor 0xffffc1e0.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift is looked up from the low byte of the first stored character. Any byte not
        // listed falls to the default branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 210; 1 -> 233; 2 -> 168; 3 -> 215; 4 -> 24; 5 -> 42; 6 -> 102; 7 -> 85; 8 -> 125; 9 -> 144
          10 -> 27; 11 -> 56; 12 -> 47; 13 -> 120; 14 -> 146; 15 -> 12; 16 -> 204; 17 -> 171; 18 -> 236; 19 -> 93
          20 -> 194; 21 -> 207; 22 -> 1; 23 -> 65; 24 -> 163; 25 -> 53; 26 -> 73; 27 -> 30; 28 -> 69; 29 -> 43
          30 -> 162; 31 -> 100; 32 -> 108; 33 -> 70; 34 -> 63; 35 -> 72; 36 -> 175; 37 -> 137; 38 -> 229; 39 -> 121
          40 -> 132; 41 -> 176; 42 -> 129; 43 -> 244; 44 -> 234; 45 -> 15; 46 -> 99; 47 -> 95; 48 -> 218; 49 -> 238
          50 -> 96; 51 -> 166; 52 -> 18; 53 -> 243; 54 -> 211; 55 -> 55; 56 -> 128; 57 -> 16; 58 -> 83; 59 -> 195
          60 -> 237; 61 -> 46; 62 -> 145; 63 -> 232; 64 -> 164; 65 -> 94; 66 -> 212; 67 -> 116; 68 -> 86; 69 -> 192
          70 -> 139; 71 -> 105; 72 -> 4; 73 -> 92; 74 -> 216; 75 -> 157; 76 -> 206; 77 -> 177; 78 -> 131; 79 -> 169
          80 -> 60; 81 -> 122; 82 -> 133; 83 -> 87; 84 -> 10; 85 -> 149; 86 -> 156; 87 -> 44; 88 -> 97; 89 -> 221
          90 -> 141; 91 -> 127; 92 -> 25; 93 -> 184; 94 -> 123; 95 -> 82; 96 -> 130; 97 -> 185; 98 -> 64; 99 -> 247
          100 -> 255; 101 -> 117; 102 -> 106; 103 -> 217; 104 -> 188; 105 -> 181; 106 -> 134; 107 -> 28; 108 -> 31; 109 -> 104
          110 -> 158; 111 -> 33; 112 -> 13; 113 -> 40; 114 -> 161; 115 -> 3; 116 -> 37; 117 -> 205; 118 -> 51; 119 -> 214
          120 -> 209; 121 -> 152; 122 -> 50; 123 -> 228; 124 -> 174; 125 -> 172; 126 -> 79; 127 -> 138; 128 -> 109; 129 -> 2
          130 -> 91; 131 -> 78; 132 -> 101; 133 -> 223; 134 -> 250; 135 -> 110; 136 -> 9; 137 -> 5; 138 -> 241; 139 -> 58
          140 -> 189; 141 -> 222; 142 -> 153; 143 -> 36; 144 -> 183; 145 -> 112; 146 -> 170; 147 -> 252; 148 -> 6; 149 -> 59
          150 -> 84; 151 -> 21; 152 -> 8; 153 -> 29; 154 -> 196; 155 -> 19; 156 -> 231; 157 -> 203; 158 -> 239; 159 -> 23
          160 -> 240; 161 -> 254; 162 -> 224; 163 -> 14; 164 -> 75; 165 -> 220; 166 -> 22; 167 -> 41; 168 -> 45; 169 -> 38
          170 -> 235; 171 -> 34; 172 -> 251; 173 -> 227; 174 -> 61; 175 -> 155; 176 -> 197; 177 -> 219; 178 -> 147; 179 -> 98
          180 -> 187; 181 -> 148; 182 -> 193; 183 -> 200; 184 -> 114; 185 -> 242; 186 -> 107; 187 -> 26; 188 -> 48; 189 -> 150
          190 -> 142; 191 -> 0; 192 -> 57; 193 -> 245; 194 -> 62; 195 -> 180; 196 -> 178; 197 -> 80; 198 -> 20; 199 -> 173
          200 -> 49; 201 -> 35; 202 -> 253; 203 -> 135; 204 -> 118; 205 -> 113; 206 -> 115; 207 -> 52; 208 -> 151; 209 -> 249
          210 -> 88; 211 -> 190; 212 -> 143; 213 -> 186; 214 -> 199; 215 -> 165; 216 -> 68; 217 -> 136; 218 -> 81; 219 -> 124
          220 -> 74; 221 -> 54; 222 -> 182; 223 -> 103; 224 -> 90; 225 -> 191; 226 -> 76; 227 -> 140; 228 -> 119; 229 -> 225
          230 -> 246; 231 -> 208; 232 -> 7; 233 -> 159; 234 -> 111; 235 -> 77; 236 -> 160; 237 -> 230; 238 -> 226; 239 -> 89
          240 -> 198; 241 -> 126; 242 -> 66; 243 -> 202; 244 -> 71; 245 -> 167; 246 -> 248; 247 -> 213; 248 -> 201; 249 -> 179
          250 -> 39; 251 -> 154; 252 -> 67; 253 -> 17; 254 -> 32
          else -> 11
        }
        val mixed = key xor seed
        // Subtraction wraps modulo 256. For example, a low byte of 10 with shift 42 gives 10 - 42
        // = -32, which becomes 224.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        // The odd-position key comes from the second-lowest byte of the mix, wrapped the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by 3 within a byte and then mixes in the character just
            // decoded. For example, 1 rotated becomes 32. Each key therefore depends on all
            // earlier characters of the same parity, so a string can only be decoded from its
            // start.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning plus caching means each slot is decoded once, and repeated calls return the
        // same String instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
