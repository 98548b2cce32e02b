/*
 * Runs once per IDE process when a project opens: if Code With Me is available, it may start a
 * lobby server on a given port and, when a config file path is supplied, waits for the lobby
 * configuration, fetches the server URI and writes it into that file. Its three inputs come from a
 * method resolved through reflection. Most message texts are read from a packed table that is
 * decoded on first use and cached per slot. The companion object holds that table, the once-only
 * guard and a bypass switch; its initializers depend on running in declaration order, since three
 * text fields are decoded from the table during class load.
 */
package com.intellij.cwm.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.license.LobbyServerService
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import app.reflect.MemberLookup as ReflectionHelper
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.writeText
import kotlinx.coroutines.flow.first

/**
 * Startup activity whose whole job is done inside execute; any failure there is caught and logged,
 * so project opening gets no exception from it.
 */
class CodeWithMeLobbyActivity : ProjectActivity {

  override suspend fun execute(project: Project) {
    // Only the low 32 bits serve as the decoding key, while the full Long is handed to
    // invokeResolved to pick the method.
    val stringKey = 49176712128813L
    val key = stringKey.toInt()
    try {
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // getAndSet makes this a once-per-process step: the first project to get here flips the flag
      // and every later project returns, even if this first run later fails.
      if (startedOnce.getAndSet(true)) return
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)
      // A value that is not a whole number becomes null, so no server is started instead of
      // failing.
      val port = invokeResolved(decrypt(-663390009, 663401629, key), stringKey)?.toIntOrNull()
      val serverName = invokeResolved(decrypt(-663390010, -663414727, key), stringKey)
      val configFile = invokeResolved(decrypt(-663390011, -663403762, key), stringKey)?.let { Path.of(it).toAbsolutePath() }
      // A port and a config file together are rejected; error throws IllegalStateException, which
      // the catch below only logs.
      if (port != null && configFile != null) {
        error(decrypt(-663390012, 663390498, key))
      }
      if (port != null) {
        LOG.info(decrypt(-663390013, -663409614, key) + port + decrypt(-663390014, 663420676, key) + serverName)
        // When no server name was supplied, a fixed text from the table is used instead.
        LobbyServerService.forProject(project).start(serverName ?: decrypt(-663390015, -663419906, key), port)
      }
      // Without a config file there is nothing more to do, whether or not a server was started.
      if (configFile == null) return
      LOG.info(decrypt(-663390016, -663392070, key) + configFile)
      if (Files.exists(configFile)) {
        LOG.info(configFile.toString() + decrypt(-663390001, -663399828, key))
        // The temp file sits in the same directory as configFile, so the move stays within one
        // directory; the existing file is moved there and then deleted, leaving the path free for
        // the write at the end.
        val createTempFile = Files.createTempFile(configFile.parent, "", decrypt(-663390002, -663413027, key)).toAbsolutePath()
        Files.move(configFile, createTempFile, StandardCopyOption.REPLACE_EXISTING)
        LOG.info(decrypt(-663390005, 663404118, key) + configFile + decrypt(-663390006, -663409878, key) + createTempFile)
        Files.delete(createTempFile)
        LOG.info(decrypt(-663390007, -663412090, key) + createTempFile)
      }
      val settingsClass = CodeWithMeSystemSettings::class.java
      // getService may return null, which is turned into an exception naming the class, its class
      // loader and the current client id.
      val service = ApplicationManager.getApplication().getService(settingsClass)
        ?: throw RuntimeException(decrypt(-663390008, 663413939, key) + settingsClass.name + decrypt(-663389993, -663407102, key) + settingsClass.classLoader + decrypt(-663389994, 663410832, key) + ClientId.currentOrNull + ')')
      // first suspends until the configuration flow emits a value other than Loading, so this
      // coroutine waits for settings to finish loading; only the Public case continues.
      when (val config = service.currentConfig.first { it != LobbyServerConfiguration.Loading }) {
        LobbyServerConfiguration.Disabled -> error(decrypt(-663389995, 663395764, key))
        LobbyServerConfiguration.Loading -> error(decrypt(-663389986, 663394732, key))
        is LobbyServerConfiguration.Enterprise -> error(decrypt(-663389996, -663405695, key))
        is LobbyServerConfiguration.Public -> {
          // When the URL is both editable and still the default, the stored lobby URL is replaced,
          // while lobbyUrl below is still read from config, the value taken before this change.
          if (config.url.isEditable && config.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            LOG.error(decrypt(-663389997, -663408342, key))
            val settings = ApplicationManager.getApplication().getService(settingsClass)
              ?: throw RuntimeException(decrypt(-663389998, -663419047, key) + settingsClass.name + decrypt(-663389999, 663392203, key) + settingsClass.classLoader + decrypt(-663390000, 663398842, key) + ClientId.currentOrNull + ')')
            settings.setLobbyUrlToPropertiesComponent(URL(decrypt(-663389985, 663407898, key)))
          }
          val lobbyUrl = config.url.serverURL
          LOG.info(decrypt(-663389987, 663388760, key) + lobbyUrl)
          // Blocks for at most one minute; a timeout throws TimeoutException and the file is not
          // written.
          val serverUri = LobbyServerService.forProject(project).fetchUri().toCompletableFuture().get(1, TimeUnit.MINUTES)
          LOG.info(decrypt(-663389988, -663414487, key) + serverUri + decrypt(-663389989, -663410929, key) + configFile)
          // writeText creates or overwrites the file so it holds only the URI text.
          configFile.writeText(serverUri.toString())
          LOG.info(decrypt(-663389991, -663418350, key) + serverUri + decrypt(-663389992, 663419897, key) + configFile)
        }
      }
    }
    catch (t: Throwable) {
      // Catches Throwable, so errors and cancellation alike end here and are logged with their
      // stack trace.
      Logger.getInstance(javaClass).error(decrypt(-663389977, 663404579, key) + t.message, t)
    }
  }

  companion object {

    // Process-wide switch, cleared when the class loads.
    private var bypassFlag = false

    private const val STATIC_STRING_KEY = 129762924207707L

    // Packed string table, filled from the embedded blobs.
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(38).also {
      // unpack returns the next free index, so the second blob continues filling the array where
      // the first stopped.
      val next = unpack("", 43, 5, it, 0)
      unpack("", 28, 109, it, next)
    }
    /**
     * Cache parallel to encryptedStrings: a slot is filled the first time decrypt reads it and
     * returned directly after that.
     */
    private val decryptedStrings = arrayOfNulls<String>(38)

    /**
     * Companion properties initialize in the order written, so these texts can call decrypt only
     * because both tables above are already set up.
     */
    @JvmField
    val primaryText: String = decrypt(-922693742, 922682961, STATIC_STRING_KEY.toInt())
    @JvmField
    val secondaryText: String = decrypt(-922693739, -922684140, STATIC_STRING_KEY.toInt())
    private val privateText: String = decrypt(-922693740, 922701516, STATIC_STRING_KEY.toInt())

    private val LOG = Logger.getInstance(CodeWithMeLobbyActivity::class.java)
    /**
     * Shared by all projects in the process; see the guard in execute.
     */
    private val startedOnce = AtomicBoolean(false)

    @JvmStatic
    fun setBypassed(value: Boolean) {
      bypassFlag = value
    }

    @JvmStatic
    fun isBypassed(): Boolean = bypassFlag

    @JvmStatic
    fun isNotBypassed(): Boolean = !bypassFlag

    // Calls a static String method resolved at runtime, passing the arguments packed from the given text.
    private fun invokeResolved(argument: String, key: Long): String? {
      val args = ReflectionHelper.args(argument)
      val method = ReflectionHelper.getMethod(2946567054367362377L, key)
      try {
        // The receiver is null, so the resolved method must be static; a non-String result fails
        // the cast with ClassCastException.
        return method.invoke(null, *args) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwrapping rethrows the method's own exception, so callers see the real cause instead of
        // the reflection wrapper.
        throw e.targetException
      }
    }

    // Splits a packed blob into strings; after the first chunk, every chunk is preceded by a character holding its length.
    private fun unpack(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var offset = 0
      while (true) {
        // Each chunk is length characters starting at offset; the loop stops once offset reaches
        // the end of the blob.
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with key combined with a mask that repeats every seven
          // positions.
          chars[i] = (chars[i].code xor (key xor chunkMask(i))).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) return index
        // The character after a chunk gives the next chunk's length as its code value and is then
        // skipped.
        length = blob[offset].code
        offset++
      }
    }

    /**
     * Worked example: position 9 gives 9 % 7 = 2, so the mask is 18; positions 0 and 7 both give
     * 107.
     */
    private fun chunkMask(position: Int): Int = when (position % 7) {
      0 -> 107
      1 -> 43
      2 -> 18
      3 -> 103
      4 -> 7
      5 -> 106
      else -> 100
    }

    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The slot is derived from id and key, not passed directly; it must fall within the 38 table
      // entries or the lookup throws.
      val slot = (id xor key xor 0x51ea) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first stored character picks an offset that is subtracted from both
      // starting keys.
      val offset = leadOffset(chars[0].code and 0xff)
      val mixed = seed xor key
      // Even and odd positions use separate 8-bit keys taken from the low and second bytes of seed
      // xor key; a negative difference wraps, e.g. 10 - 151 = -141 becomes 115.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character the key is rotated right by three bits within a byte and mixed
          // with the decoded character, so each later character depends on all earlier ones of the
          // same parity; e.g. key 1 rotates to 32 before the XOR.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Storing the interned result means later calls for the same slot skip decoding entirely.
      decryptedStrings[slot] = result
      return result
    }

    // Offset chosen by the first character of a stored string.
    private fun leadOffset(lead: Int): Int = when (lead) {
      // Each lead from 0 to 254 has its own entry and 255, the only other value decrypt can pass,
      // falls to the default; every result lies within 0 to 255.
      0 -> 151
      1 -> 63
      2 -> 223
      3 -> 188
      4 -> 174
      5 -> 121
      6 -> 251
      7 -> 203
      8 -> 222
      9 -> 234
      10 -> 9
      11 -> 139
      12 -> 53
      13 -> 235
      14 -> 166
      15 -> 86
      16 -> 161
      17 -> 253
      18 -> 79
      19 -> 230
      20 -> 37
      21 -> 24
      22 -> 52
      23 -> 199
      24 -> 125
      25 -> 155
      26 -> 42
      27 -> 146
      28 -> 232
      29 -> 8
      30 -> 195
      31 -> 1
      32 -> 194
      33 -> 238
      34 -> 171
      35 -> 181
      36 -> 205
      37 -> 193
      38 -> 111
      39 -> 11
      40 -> 90
      41 -> 70
      42 -> 61
      43 -> 25
      44 -> 109
      45 -> 14
      46 -> 115
      47 -> 69
      48 -> 32
      49 -> 99
      50 -> 202
      51 -> 209
      52 -> 47
      53 -> 130
      54 -> 55
      55 -> 207
      56 -> 156
      57 -> 62
      58 -> 57
      59 -> 7
      60 -> 189
      61 -> 168
      62 -> 242
      63 -> 214
      64 -> 18
      65 -> 117
      66 -> 3
      67 -> 226
      68 -> 218
      69 -> 45
      70 -> 180
      71 -> 133
      72 -> 210
      73 -> 197
      74 -> 96
      75 -> 134
      76 -> 29
      77 -> 211
      78 -> 127
      79 -> 41
      80 -> 83
      81 -> 177
      82 -> 219
      83 -> 142
      84 -> 40
      85 -> 252
      86 -> 112
      87 -> 27
      88 -> 12
      89 -> 213
      90 -> 145
      91 -> 51
      92 -> 243
      93 -> 46
      94 -> 154
      95 -> 152
      96 -> 78
      97 -> 107
      98 -> 84
      99 -> 148
      100 -> 87
      101 -> 201
      102 -> 233
      103 -> 162
      104 -> 131
      105 -> 158
      106 -> 65
      107 -> 157
      108 -> 106
      109 -> 68
      110 -> 92
      111 -> 104
      112 -> 255
      113 -> 220
      114 -> 159
      115 -> 110
      116 -> 2
      117 -> 178
      118 -> 75
      119 -> 191
      120 -> 237
      121 -> 138
      122 -> 15
      123 -> 54
      124 -> 229
      125 -> 49
      126 -> 172
      127 -> 48
      128 -> 19
      129 -> 88
      130 -> 129
      131 -> 6
      132 -> 204
      133 -> 228
      134 -> 120
      135 -> 64
      136 -> 98
      137 -> 254
      138 -> 71
      139 -> 236
      140 -> 170
      141 -> 169
      142 -> 245
      143 -> 73
      144 -> 17
      145 -> 13
      146 -> 147
      147 -> 22
      148 -> 122
      149 -> 21
      150 -> 56
      151 -> 200
      152 -> 44
      153 -> 198
      154 -> 179
      155 -> 165
      156 -> 4
      157 -> 196
      158 -> 95
      159 -> 77
      160 -> 128
      161 -> 66
      162 -> 160
      163 -> 35
      164 -> 208
      165 -> 105
      166 -> 97
      167 -> 123
      168 -> 114
      169 -> 244
      170 -> 116
      171 -> 246
      172 -> 0
      173 -> 215
      174 -> 36
      175 -> 103
      176 -> 153
      177 -> 126
      178 -> 33
      179 -> 118
      180 -> 224
      181 -> 26
      182 -> 167
      183 -> 76
      184 -> 185
      185 -> 28
      186 -> 212
      187 -> 38
      188 -> 206
      189 -> 94
      190 -> 39
      191 -> 23
      192 -> 227
      193 -> 144
      194 -> 150
      195 -> 190
      196 -> 135
      197 -> 80
      198 -> 67
      199 -> 31
      200 -> 20
      201 -> 140
      202 -> 5
      203 -> 108
      204 -> 85
      205 -> 102
      206 -> 74
      207 -> 173
      208 -> 50
      209 -> 119
      210 -> 240
      211 -> 163
      212 -> 136
      213 -> 231
      214 -> 10
      215 -> 164
      216 -> 60
      217 -> 149
      218 -> 192
      219 -> 221
      220 -> 187
      221 -> 241
      222 -> 59
      223 -> 184
      224 -> 113
      225 -> 176
      226 -> 43
      227 -> 175
      228 -> 186
      229 -> 93
      230 -> 239
      231 -> 249
      232 -> 101
      233 -> 34
      234 -> 91
      235 -> 225
      236 -> 248
      237 -> 141
      238 -> 182
      239 -> 216
      240 -> 72
      241 -> 247
      242 -> 16
      243 -> 132
      244 -> 81
      245 -> 30
      246 -> 250
      247 -> 143
      248 -> 89
      249 -> 217
      250 -> 100
      251 -> 124
      252 -> 58
      253 -> 82
      254 -> 183
      else -> 137
    }

  }

}
