/*
 * Reacts to a stream of link requests by keeping a single tracked thin-client connection per
 * collector. A Disconnect request cancels the running tracking job. A NewConnection request either
 * retargets the live connection by pushing the new URL into its state flow or, when none is
 * running, launches a connection and starts a tracking coroutine in the given scope. Any failed
 * launch result is logged and ends the whole loop through terminate. The companion object supplies
 * log and coroutine-name text from a lazily decoded string table that its initializer builds once.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.K.V
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.ConnectionLauncher
import com.jetbrains.thinclient.connection.services.ConnectionServices
import com.jetbrains.thinclient.connection.session.ConnectionDropped
import com.jetbrains.thinclient.connection.session.ConnectionRefused
import com.jetbrains.thinclient.session.ConnectionSession
import com.jetbrains.thinclient.connection.session.VersionMismatch
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The two Ref cells are mutable holders passed in by the creator of this collector. The last
 * process and last URL written here therefore persist across emit calls and stay visible to that
 * owner.
 */
private class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess>,
  private val lastLink: Ref.ObjectRef<URI>,
  private val loop: LinkConnectionLoop,
  private val scope: CoroutineScope
) : FlowCollector<LinkRequest> {
  override suspend fun emit(request: LinkRequest) {
    // Only the low 32 bits survive toInt(), and that int is the key every decrypt call in this
    // method passes along with its id and seed.
    val stringKey = 89085547642180L
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decrypt(664000620 + 28646, 664000620 + 31430, stringKey.toInt()))
        // cancelAndJoin suspends until the tracking coroutine has finished, so the slot is cleared
        // only after the old job is gone; with no process or no job, nothing is waited on.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
      is LinkConnectionLoop.NewConnection -> {
        // Runs only when the requested URL differs from the last one recorded, so repeated
        // requests for the same URL skip the call below.
        if (lastLink.element != request.url) {
          V.b.K().F(false)
          lastLink.element = request.url

        }
        val process = lastConnection.element
        // A process whose job has completed or been cancelled is treated like no process, so a
        // fresh connection is launched instead of writing into a flow that nothing tracks.
        if (process != null && process.job.isActive) {
          val urlFlow = process.urlFlow
          val link = urlFlow.value.uri
          LinkConnectionLoop.logger.info(decrypt(664000620 + 28647, 664000620 + 27298, stringKey.toInt()) + link +
              decrypt(664000620 + 28644, 664000620 + 14221, stringKey.toInt()) + request.url)
          // The tracking coroutine was given this same MutableStateFlow when launched, so
          // assigning a new value redirects the running connection without launching another.
          urlFlow.value = ConnectionInfo(request.url)
        } else {
          val conn = ConnectionFlowArguments(loop.userName, request.url)
          // Dropped, refused and version-mismatch results each log and call terminate, leaving
          // lastConnection unchanged; only a ConnectionSession produces a new tracked process.
          when (val session = ConnectionLauncher.launch(conn)){
            is ConnectionDropped -> {
              LinkConnectionLoop.logger.info(decrypt(664000620 + 28645, -664000620 - 28701, stringKey.toInt()) +
                  ConnectionServices.getInstance().connectionStatus().K())
              loop.terminate()
            }

            is ConnectionRefused -> {
              LinkConnectionLoop.logger.error(decrypt(664000620 + 28650, 664000620 + 18071, stringKey.toInt()) + request.url)
              loop.terminate()
            }

            is VersionMismatch -> {
              LinkConnectionLoop.logger.error(decrypt(664000620 + 28651, 664000620 + 11326, stringKey.toInt()) +
                  session.serverBuild() + decrypt(664000620 + 28648, 664000620 + 15909, stringKey.toInt()) +
                  session.clientBuild())
              loop.terminate()
            }

            is ConnectionSession -> {
              LinkConnectionLoop.logger.info(decrypt(664000620 + 28649, 664000620 + 20280, stringKey.toInt()))
              // The flow is created first so that one instance can be stored in ConnectionProcess
              // and also handed to trackConnection, which is what lets later requests redirect it.
              val urlFlow = MutableStateFlow(ConnectionInfo(request.url))
              // Storing the process makes the next Disconnect cancel this job, and the next
              // NewConnection update its flow while the job stays active.
              lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                urlFlow,
                scope.launch(CoroutineName(decrypt(664000620 + 28654, 664000620 + 11324, stringKey.toInt()))) {
                  loop.trackConnection(urlFlow, session)
                }
              )
            }
          }
        }
      }
    }
  }

  companion object {
    /**
     * Both arrays hold ten slots, indexed by the value decrypt derives from its id; init fills
     * encryptedStrings once, and decryptedStrings fills lazily as entries are first requested.
     */
    private val encryptedStrings = arrayOfNulls<String>(10)
    private val decryptedStrings = arrayOfNulls<String>(10)

    // Unpacks the length-prefixed string table: the first block with key 10, the second with key 7.
    init {
      var count = 0
      var data = ""
      // The first chunk length is fixed here; every later length is read from the character just
      // before the next chunk, which pos++ then steps over.
      var chunkLength = '6'.code
      var pos = -1
      while (true) {
        pos++
        encryptedStrings[count++] = decodeChunk(data.substring(pos, pos + chunkLength), 10)
        pos += chunkLength
        // Stops once the position reaches the end, so the number of entries follows from the chunk
        // lengths rather than from a stored total.
        if (pos >= data.length) break
        chunkLength = data[pos].code
      }
      data = ""
      chunkLength = '\u000f'.code
      pos = -1
      while (true) {
        pos++
        encryptedStrings[count++] = decodeChunk(data.substring(pos, pos + chunkLength), 7)
        pos += chunkLength
        if (pos >= data.length) break
        chunkLength = data[pos].code
      }
    }

    /**
     * Each character is XORed with key xor a salt that cycles through seven values by position, so
     * applying the same key twice restores the input. The do-while touches index 0 before testing
     * the size, so the chunk must be non-empty.
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var j = 0
      do {
        val salt = when (j % 7) {
          0 -> 105
          1 -> 111
          2 -> 13
          3 -> 122
          4 -> 52
          5 -> 88
          else -> 76
        }
        chars[j] = (chars[j].code xor (key xor salt)).toChar()
        j++
      } while (j < chars.size)
      // intern() returns the pooled canonical instance, so equal decoded strings share one object.
      return String(chars).intern()
    }

    // Decodes a table entry on first use and caches it.
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The mask keeps the low 16 bits, and the result must fall in 0..9 to address the ten-slot
      // arrays; any other id and key combination throws on the array access.
      val index = (id xor key xor 0xffffb516.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The salt is looked up in this fixed table from the low byte of the entry's first
        // character; after the mask, only 255 reaches the else branch.
        val salt = when (chars[0].code and 0xff) {
          0 -> 113; 1 -> 17; 2 -> 100; 3 -> 213; 4 -> 241; 5 -> 242; 6 -> 208; 7 -> 62; 8 -> 68; 9 -> 148
          10 -> 243; 11 -> 235; 12 -> 200; 13 -> 168; 14 -> 106; 15 -> 250; 16 -> 171; 17 -> 73; 18 -> 220; 19 -> 185
          20 -> 128; 21 -> 2; 22 -> 254; 23 -> 115; 24 -> 15; 25 -> 246; 26 -> 136; 27 -> 215; 28 -> 26; 29 -> 203
          30 -> 21; 31 -> 1; 32 -> 167; 33 -> 117; 34 -> 183; 35 -> 114; 36 -> 66; 37 -> 252; 38 -> 224; 39 -> 96
          40 -> 233; 41 -> 29; 42 -> 164; 43 -> 111; 44 -> 122; 45 -> 253; 46 -> 212; 47 -> 43; 48 -> 194; 49 -> 22
          50 -> 99; 51 -> 126; 52 -> 193; 53 -> 158; 54 -> 38; 55 -> 237; 56 -> 47; 57 -> 50; 58 -> 107; 59 -> 88
          60 -> 30; 61 -> 44; 62 -> 179; 63 -> 112; 64 -> 20; 65 -> 52; 66 -> 228; 67 -> 120; 68 -> 187; 69 -> 71
          70 -> 69; 71 -> 227; 72 -> 180; 73 -> 192; 74 -> 186; 75 -> 134; 76 -> 5; 77 -> 173; 78 -> 144; 79 -> 103
          80 -> 177; 81 -> 138; 82 -> 130; 83 -> 55; 84 -> 97; 85 -> 207; 86 -> 18; 87 -> 93; 88 -> 217; 89 -> 74
          90 -> 146; 91 -> 9; 92 -> 16; 93 -> 8; 94 -> 40; 95 -> 105; 96 -> 201; 97 -> 166; 98 -> 239; 99 -> 125
          100 -> 119; 101 -> 31; 102 -> 195; 103 -> 42; 104 -> 14; 105 -> 118; 106 -> 25; 107 -> 84; 108 -> 101; 109 -> 216
          110 -> 36; 111 -> 232; 112 -> 157; 113 -> 188; 114 -> 78; 115 -> 51; 116 -> 6; 117 -> 196; 118 -> 189; 119 -> 238
          120 -> 64; 121 -> 7; 122 -> 139; 123 -> 181; 124 -> 58; 125 -> 141; 126 -> 205; 127 -> 248; 128 -> 218; 129 -> 56
          130 -> 154; 131 -> 94; 132 -> 206; 133 -> 191; 134 -> 90; 135 -> 230; 136 -> 210; 137 -> 48; 138 -> 222; 139 -> 145
          140 -> 143; 141 -> 63; 142 -> 231; 143 -> 165; 144 -> 131; 145 -> 37; 146 -> 102; 147 -> 234; 148 -> 142; 149 -> 150
          150 -> 176; 151 -> 75; 152 -> 135; 153 -> 65; 154 -> 80; 155 -> 123; 156 -> 104; 157 -> 170; 158 -> 86; 159 -> 109
          160 -> 175; 161 -> 121; 162 -> 202; 163 -> 0; 164 -> 214; 165 -> 199; 166 -> 108; 167 -> 152; 168 -> 129; 169 -> 204
          170 -> 255; 171 -> 198; 172 -> 162; 173 -> 85; 174 -> 70; 175 -> 127; 176 -> 244; 177 -> 110; 178 -> 133; 179 -> 178
          180 -> 13; 181 -> 72; 182 -> 219; 183 -> 159; 184 -> 35; 185 -> 223; 186 -> 83; 187 -> 137; 188 -> 169; 189 -> 151
          190 -> 34; 191 -> 184; 192 -> 10; 193 -> 211; 194 -> 67; 195 -> 240; 196 -> 174; 197 -> 155; 198 -> 249; 199 -> 163
          200 -> 4; 201 -> 229; 202 -> 57; 203 -> 61; 204 -> 182; 205 -> 225; 206 -> 149; 207 -> 124; 208 -> 53; 209 -> 251
          210 -> 28; 211 -> 49; 212 -> 54; 213 -> 3; 214 -> 11; 215 -> 32; 216 -> 12; 217 -> 19; 218 -> 147; 219 -> 236
          220 -> 27; 221 -> 221; 222 -> 60; 223 -> 46; 224 -> 161; 225 -> 87; 226 -> 197; 227 -> 247; 228 -> 153; 229 -> 160
          230 -> 92; 231 -> 33; 232 -> 98; 233 -> 23; 234 -> 76; 235 -> 132; 236 -> 24; 237 -> 190; 238 -> 226; 239 -> 82
          240 -> 45; 241 -> 77; 242 -> 81; 243 -> 41; 244 -> 95; 245 -> 156; 246 -> 89; 247 -> 209; 248 -> 116; 249 -> 245
          250 -> 79; 251 -> 39; 252 -> 172; 253 -> 91; 254 -> 140
          else -> 59
        }
        // The two starting keys come from the low and second-lowest bytes of seed xor key, each
        // reduced by the salt and wrapped into 0..255; a low byte of 10 with salt 20 gives -10,
        // which becomes 246.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - salt
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - salt
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character is decoded, its
        // key is rotated right by three bits within a byte and XORed with the decoded character,
        // so each output depends on earlier ones of the same parity; for example, key 1 rotates to
        // 32 before the character is mixed in.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Caching the interned result lets later calls with the same index return without decoding
        // again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
