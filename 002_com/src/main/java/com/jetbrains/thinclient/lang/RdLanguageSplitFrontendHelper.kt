/*
 * Merges the frontend's and backend's module and extension descriptions for a split language
 * plugin into one ModulesInfo, and keeps a small string table that is decoded lazily.
 * collectAllModulesInfo fetches backend data over RdLanguageSplitRpc, collects frontend data
 * locally, then joins modules and missing mandatory extensions by name. The init block fills
 * encodedStrings when the object is first used. decodeString later turns one entry into text on
 * demand and caches it in decodedStrings, so both arrays share slot indices and the init block
 * must run before any decode.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

@Suppress("HardCodedStringLiteral", "FunctionName", "NAME_SHADOWING")
object RdLanguageSplitFrontendHelper {

  /**
   * Holds the transformed chunks written by the init block, one per slot, in three slots indexed
   * by the value decodeString computes.
   */
  private val encodedStrings = arrayOfNulls<String?>(3)

  /**
   * Per-slot cache of finished strings, all null at start and filled lazily by decodeString; it
   * shares indices with encodedStrings.
   */
  private val decodedStrings = arrayOfNulls<String>(3).toMutableList()

  private fun decodeString(key1: Int, key2: Int, index: Int): String {
            // Kotlin's infix xor and and have equal precedence and group left to right, so this is
            // ((key1 xor index) xor 0xEE5) and 0xFFFF; the result must fall in 0..2 or the lookups
            // below throw IndexOutOfBoundsException.
            val stringIndex = key1 xor index xor 0xEE5 and 0xFFFF
            // Only the first request for a slot does the work; later calls return the cached value
            // and ignore key2 and index entirely.
            if (decodedStrings[stringIndex] == null) {
                val encodedString = encodedStrings[stringIndex]
                val chars = encodedString!!.toCharArray()
                // The first char's low byte selects a value from the fixed table below; because of
                // and 0xFF the selector is in 0..255, with cases 0 to 254 listed and else covering
                // 255.
                val cipherIndex = (chars[0].code and 0xFF)
                val cipher = when (cipherIndex) {
                    0 -> 172
                    1 -> 131
                    2 -> 210
                    3 -> 171
                    4 -> 246
                    5 -> 236
                    6 -> 8
                    7 -> 174
                    8 -> 233
                    9 -> 11
                    10 -> 50
                    11 -> 7
                    12 -> 23
                    13 -> 197
                    14 -> 208
                    15 -> 179
                    16 -> 206
                    17 -> 222
                    18 -> 38
                    19 -> 241
                    20 -> 90
                    21 -> 78
                    22 -> 235
                    23 -> 60
                    24 -> 95
                    25 -> 26
                    26 -> 205
                    27 -> 189
                    28 -> 87
                    29 -> 231
                    30 -> 132
                    31 -> 74
                    32 -> 213
                    33 -> 85
                    34 -> 211
                    35 -> 173
                    36 -> 16
                    37 -> 72
                    38 -> 182
                    39 -> 66
                    40 -> 21
                    41 -> 158
                    42 -> 251
                    43 -> 157
                    44 -> 228
                    45 -> 101
                    46 -> 163
                    47 -> 154
                    48 -> 31
                    49 -> 180
                    50 -> 106
                    51 -> 223
                    52 -> 217
                    53 -> 221
                    54 -> 136
                    55 -> 48
                    56 -> 107
                    57 -> 54
                    58 -> 4
                    59 -> 229
                    60 -> 176
                    61 -> 52
                    62 -> 100
                    63 -> 202
                    64 -> 186
                    65 -> 49
                    66 -> 58
                    67 -> 207
                    68 -> 130
                    69 -> 184
                    70 -> 247
                    71 -> 88
                    72 -> 232
                    73 -> 109
                    74 -> 32
                    75 -> 242
                    76 -> 41
                    77 -> 175
                    78 -> 209
                    79 -> 25
                    80 -> 119
                    81 -> 168
                    82 -> 167
                    83 -> 191
                    84 -> 22
                    85 -> 125
                    86 -> 177
                    87 -> 156
                    88 -> 13
                    89 -> 75
                    90 -> 220
                    91 -> 196
                    92 -> 103
                    93 -> 64
                    94 -> 120
                    95 -> 18
                    96 -> 86
                    97 -> 27
                    98 -> 98
                    99 -> 104
                    100 -> 5
                    101 -> 227
                    102 -> 166
                    103 -> 89
                    104 -> 151
                    105 -> 183
                    106 -> 185
                    107 -> 212
                    108 -> 161
                    109 -> 193
                    110 -> 230
                    111 -> 204
                    112 -> 79
                    113 -> 226
                    114 -> 124
                    115 -> 9
                    116 -> 46
                    117 -> 42
                    118 -> 62
                    119 -> 65
                    120 -> 94
                    121 -> 68
                    122 -> 147
                    123 -> 77
                    124 -> 102
                    125 -> 105
                    126 -> 40
                    127 -> 146
                    128 -> 1
                    129 -> 47
                    130 -> 169
                    131 -> 61
                    132 -> 114
                    133 -> 127
                    134 -> 57
                    135 -> 70
                    136 -> 181
                    137 -> 67
                    138 -> 225
                    139 -> 215
                    140 -> 148
                    141 -> 37
                    142 -> 33
                    143 -> 253
                    144 -> 34
                    145 -> 190
                    146 -> 155
                    147 -> 234
                    148 -> 129
                    149 -> 53
                    150 -> 255
                    151 -> 248
                    152 -> 83
                    153 -> 133
                    154 -> 144
                    155 -> 160
                    156 -> 143
                    157 -> 6
                    158 -> 43
                    159 -> 123
                    160 -> 121
                    161 -> 142
                    162 -> 2
                    163 -> 203
                    164 -> 69
                    165 -> 178
                    166 -> 238
                    167 -> 63
                    168 -> 55
                    169 -> 159
                    170 -> 201
                    171 -> 30
                    172 -> 134
                    173 -> 80
                    174 -> 237
                    175 -> 200
                    176 -> 243
                    177 -> 56
                    178 -> 76
                    179 -> 188
                    180 -> 35
                    181 -> 81
                    182 -> 20
                    183 -> 162
                    184 -> 199
                    185 -> 17
                    186 -> 249
                    187 -> 15
                    188 -> 3
                    189 -> 93
                    190 -> 108
                    191 -> 71
                    192 -> 24
                    193 -> 164
                    194 -> 82
                    195 -> 45
                    196 -> 117
                    197 -> 250
                    198 -> 145
                    199 -> 192
                    200 -> 96
                    201 -> 36
                    202 -> 118
                    203 -> 111
                    204 -> 224
                    205 -> 219
                    206 -> 10
                    207 -> 245
                    208 -> 128
                    209 -> 150
                    210 -> 39
                    211 -> 152
                    212 -> 99
                    213 -> 91
                    214 -> 244
                    215 -> 29
                    216 -> 84
                    217 -> 137
                    218 -> 92
                    219 -> 126
                    220 -> 187
                    221 -> 214
                    222 -> 139
                    223 -> 73
                    224 -> 19
                    225 -> 153
                    226 -> 218
                    227 -> 28
                    228 -> 149
                    229 -> 14
                    230 -> 252
                    231 -> 141
                    232 -> 240
                    233 -> 113
                    234 -> 195
                    235 -> 51
                    236 -> 254
                    237 -> 216
                    238 -> 44
                    239 -> 170
                    240 -> 239
                    241 -> 0
                    242 -> 112
                    243 -> 116
                    244 -> 198
                    245 -> 140
                    246 -> 122
                    247 -> 138
                    248 -> 165
                    249 -> 135
                    250 -> 59
                    251 -> 110
                    252 -> 115
                    253 -> 12
                    254 -> 194
                    else -> 97
                }
                // Two starting keys come from the low and high bytes of (key2 xor index), each
                // reduced by the table value and wrapped back into 0..255; for example a low byte
                // of 5 with a table value of 10 gives -5, which becomes 251.
                var key1 = ((key2 xor index) and 0xFF) - cipher
                if (key1 < 0) {
                    key1 += 256
                }
                var key2 = (((key2 xor index) and 0xFFFF) ushr 8) - cipher
                if (key2 < 0) {
                    key2 += 256
                }
                // Even positions use key1 and odd positions use key2, and the selector char at
                // position 0 is transformed too and stays in the result.
                for (i in chars.indices) {
                    if ((i % 2) == 0) {
                        chars[i] = (chars[i].code xor key1).toChar()
                        // After each char the key is rotated right by three bits within a byte and
                        // mixed with the char just produced, so each output depends on every
                        // earlier char of the same parity; for example a key of 1 rotates to 32
                        // before the xor.
                        key1 = (((key1 ushr 3) or (key1 shl 5)) xor (chars[i].code)) and 0xFF
                    } else {
                        chars[i] = (chars[i].code xor key2).toChar()
                        key2 = (((key2 ushr 3) or (key2 shl 5)) xor (chars[i].code)) and 0xFF
                    }
                }
                // intern() makes equal results share one instance before they are cached.
                decodedStrings[stringIndex] = (String(chars)).intern()
            }
            // Non-null here because the branch above fills the slot whenever it was empty.
            return decodedStrings[stringIndex]!!
        }

  /**
   * Suspends while the backend is queried; the backend's data is fetched before the frontend's is
   * collected.
   */
  suspend fun collectAllModulesInfo(
    frontendPluginDescriptor: IdeaPluginDescriptor,
    backendPluginId: String,
  ): RdLanguageSplitHelper.Companion.ModulesInfo {
    val rpc: RdLanguageSplitRpc = RdLanguageSplitRpc.getInstance()
    // Backend modules come from the remote side, keyed by backendPluginId, while frontend modules
    // are gathered locally from the given descriptor by a helper built for the FE type.
    val backendModulesInfo = rpc.getModulesInfo(backendPluginId)
    val frontendModulesInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(
        frontendPluginDescriptor)
    val allModules = ArrayList<RdLanguageSplitHelper.Companion.ModuleInfo>()
    // associateBy keeps the last entry for a repeated moduleName, so duplicates within one side
    // collapse to a single module.
    val backendModulesByName = backendModulesInfo.modules.associateBy(RdLanguageSplitHelper.Companion.ModuleInfo::moduleName)
    val frontendModulesByName = frontendModulesInfo.modules.associateBy(RdLanguageSplitHelper.Companion.ModuleInfo::moduleName)

    // The union of both key sets visits each name once: backend names first in their order, then
    // names found only on the frontend.
    for (moduleName in (backendModulesByName.keys + frontendModulesByName.keys)) {
      val backendModule = backendModulesByName[moduleName]
      val frontendModule = frontendModulesByName[moduleName]
      // A name present on both sides becomes COMMON, one only on the backend becomes BE, and one
      // only on the frontend becomes FE.
      val finalType = when {
          ((moduleName in backendModulesByName) && (moduleName in frontendModulesByName)) -> RdLanguageSplitHelper.Companion.ModuleType.COMMON

          (moduleName in backendModulesByName) -> RdLanguageSplitHelper.Companion.ModuleType.BE

          (moduleName in frontendModulesByName) -> RdLanguageSplitHelper.Companion.ModuleType.FE

          else -> error(decodeString(-1013957520 + -((-8358).toChar().code), 1013957520 + (-3079).toChar().code, 119356127138803L.toInt()) + moduleName + decodeString(-1013957520 + -((-8359).toChar().code), 1014088590 - (-13153).toChar().code, 119356127138803L.toInt()))
      }

      // When both sides have the module, the backend copy supplies the name and extensions, so the
      // frontend's extension list for a COMMON module is not carried over; the !! holds because
      // every name came from one of the two maps.
      val finalModule = (backendModule ?: frontendModule!!)
      // Each extension keeps its fields, but the third argument is recomputed as whether the
      // merged type is in whereItRuns.allowedTypes; for example an extension whose allowedTypes
      // holds only BE gets false once its module turns COMMON.
      val finalExtensions = finalModule.extensions.map { ext1 ->
          RdLanguageSplitHelper.Companion.ExtensionInfo(ext1.epName, ext1.whereItRuns,
              finalType in ext1.whereItRuns.allowedTypes, ext1.severity, ext1.implementationList)
      }
      allModules.add(RdLanguageSplitHelper.Companion.ModuleInfo(finalModule.moduleName, finalType, finalExtensions))
    }

    val allMissingExtensions = ArrayList<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    // Missing mandatory extensions are keyed by epName the same way, with the last entry winning
    // on duplicates.
    val backendMissingExtensionsByName = backendModulesInfo.missingMandatoryExtensions.associateBy(RdLanguageSplitHelper.Companion.ExtensionInfo::epName)
    val frontendMissingExtensionsByName = frontendModulesInfo.missingMandatoryExtensions.associateBy(RdLanguageSplitHelper.Companion.ExtensionInfo::epName)
    for (epName in (backendMissingExtensionsByName.keys + frontendMissingExtensionsByName.keys)) {
      val backendExtension = backendMissingExtensionsByName[epName]
      val frontendExtension = frontendMissingExtensionsByName[epName]
      // Backend data wins when both sides report the epName. Example: an extension with
      // whereItRuns COMMON that is missing only on the frontend is dropped, while a non-COMMON one
      // missing on either side is kept.
      val finalExtension = backendExtension ?: frontendExtension!!
      // a common extension is only missing if neither side provides it
      if ((finalExtension.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) || ((epName in backendMissingExtensionsByName) && (epName in frontendMissingExtensionsByName))) {
        allMissingExtensions.add(finalExtension)
      }
    }
    // The modules list follows the visiting order above, and the missing list holds only the kept
    // extensions.
    return RdLanguageSplitHelper.Companion.ModulesInfo(allModules, allMissingExtensions)
  }
  /**
   * Runs once when the object is initialized, after encodedStrings and decodedStrings exist, so it
   * must stay below their declarations; it cuts data into chunks and stores each transformed chunk
   * in the next encodedStrings slot.
   */
  init {
      val data = ""
      var count = 0
      // The first chunk's length is the code of '\b', which is 8; each later chunk's length is
      // read from the char just before that chunk in data.
      var chunkLength = '\b'.code
      var offset = -1
      while (true) {
          // Steps past the length char so offset points at the chunk's first char; for the first
          // chunk, which has no length char, this moves offset from -1 to 0.
          offset++
          val chars = data.substring(offset, offset + chunkLength).toCharArray()
          // each char is xor-ed with 127 and a 7-step key cycle
          var i = 0
          // The counter restarts at zero for every chunk, so each chunk begins the seven-step
          // cycle afresh.
          do {
              val cycleKey = when (i % 7) {
                  0 -> 84
                  1 -> 33
                  2 -> 50
                  3 -> 1
                  4 -> 91
                  5 -> 110
                  else -> 26
              }
              chars[i] = (chars[i].code xor (127 xor cycleKey)).toChar()
              i++
          } while (i < chars.size)

          // count advances once per chunk, so chunks fill slots 0, 1 and 2 in order, and a fourth
          // chunk would overflow the three-slot array.
          encodedStrings[count++] = (String(chars)).intern()
          offset += chunkLength
          // The loop stops when offset reaches the end of data; otherwise the char there gives the
          // next chunk's length and is skipped by the increment at the top of the loop.
          if (offset < data.length) {
              chunkLength = data[offset].code
          } else {
              break
          }
      }
  }
}
