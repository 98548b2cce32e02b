/*
 * Sets up the IDE host for unattended remote-development mode and then starts it, so it is not
 * driven by the normal interactive startup. `premain` runs first: it marks the manager as
 * unattended and decides whether to override the new-UI setting for this session, recording that
 * in `needsToStoreNewUiInStart`. `start` later reads that flag, applies the initial configuration,
 * parses the command-line options from `buildCommonRemoteModeCliOptions`, records restart
 * arguments and asks `UnattendedModeManagerImpl` to open the connection, printing the resulting
 * link. Every log text and option name comes from `decrypt`, which decodes pooled strings unpacked
 * by the `init` block and caches them by slot.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import app.reflect.MemberLookup as ReflectionHelper
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists

internal object UnattendedStarterUtil {
    /**
     * Must run before `start`, because it sets the flag that `start` reads and marks the manager
     * as unattended; the last step runs whatever the new-UI decision is.
     */
    internal fun premain() {
        val key = 59894797450436L
        // `key.toInt()` keeps only the low 32 bits of the Long; every `decrypt` call in this
        // object passes a key narrowed the same way.
        val propertyArgs = ReflectionHelper.args(decrypt(-1478517590, -1478510715, key.toInt()))
        val propertyGetter = ReflectionHelper.getMethod(4476976984068988761L, key)
        // Reflective call failures arrive wrapped in `InvocationTargetException`; rethrowing
        // `targetException` lets callers see the original exception instead of the wrapper.
        val propertyValue = try {
            propertyGetter.invoke(null, *propertyArgs) as String?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // The result is nullable, so a property that is absent or not understood gives null here
        // and falls through to the config-directory check below.
        val newUiValue = UnattendedModeManagerImpl.toBooleanWithNumerics(propertyValue)
        // The result is true or false when the property sets it, true when the resolved config
        // entry does not exist yet, and otherwise null, meaning no preference.
        val shouldStoreNewUi = if (newUiValue != null) {
            logger.info(decrypt(-1478517589, -1478514933, key.toInt()) + newUiValue + decrypt(-1478517592, 1478513631, key.toInt()))
            newUiValue
        } else {
            val configDir = PathManager.getConfigDir().resolve(decrypt(-1478517591, 1478519654, key.toInt()))
            if (!configDir.exists()) {
                logger.info(decrypt(-1478517585, 1478519544, key.toInt()))
                true
            } else null
        }
        // An override is applied only when it would change something: if the decided value is
        // false while `ExperimentalUI.isNewUI()` is true, the session is overridden to false and
        // the flag is set; if both are true, nothing happens.
        if (shouldStoreNewUi == null || shouldStoreNewUi == ExperimentalUI.isNewUI()) {
            // nothing to override
        }
        else {
            NewUiValue.overrideNewUiForOneRemDevSession(shouldStoreNewUi)
            needsToStoreNewUiInStart = true
        }
        UnattendedModeManagerImpl.getInstance().isUnattendedMode = true
    }

    /**
     * Makes up to three reflective calls, all through the same method handle id, each with two
     * decoded string arguments. The first call happens only when `shouldTrustAllProjects` is set;
     * the other two always run, in the order shown.
     */
    private fun setupInitialConfiguration() {
        val key = 49309875942226L
        logger.info(decrypt(643568442, -643577468, key.toInt()))
        if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
            val trustArgs = ReflectionHelper.args(decrypt(643568443, -643595663, key.toInt()), decrypt(643568436, -643592344, key.toInt()))
            val trustMethod = ReflectionHelper.getMethod(-5325858235679664251L, key)
            try {
                trustMethod.invoke(null, *trustArgs)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        val firstArgs = ReflectionHelper.args(decrypt(643568437, -643590801, key.toInt()), decrypt(643568438, 643592208, key.toInt()))
        val firstMethod = ReflectionHelper.getMethod(-5325858235679664251L, key)
        try {
            firstMethod.invoke(null, *firstArgs)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val secondArgs = ReflectionHelper.args(decrypt(643568439, 643584013, key.toInt()), decrypt(643568432, 643596032, key.toInt()))
        val secondMethod = ReflectionHelper.getMethod(-5325858235679664251L, key)
        try {
            secondMethod.invoke(null, *secondArgs)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Uses stop-at-non-option parsing, so the first token these options do not recognise and every
     * token after it are returned untouched in `args`, while the recognised options and their
     * values are removed.
     */
    internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
        val parser = DefaultParser()
        val cliOptions = buildCommonRemoteModeCliOptions()
        return parser.parse(cliOptions, args.toTypedArray(), true).args
    }

    /**
     * Order matters: the initial configuration and install-path check run before argument parsing,
     * and `Restarter.setMainAppArgs` is called before the connection is opened, so a restart sees
     * the same arguments.
     */
    internal suspend fun start(
        defaultPort: PortSpec,
        args: List<String>,
        overrideOptionSet: Options? = null,
    ) {
        val key = 54603573704544L
        // Icon support is turned on explicitly only in a headless environment.
        if (application.isHeadlessEnvironment) {
            IconManager.activate(null)
        }
        setupInitialConfiguration()
        CustomInstallPathHelper.checkPath()
        // The flag is true only if `premain` applied a new-UI override earlier in this process.
        if (needsToStoreNewUiInStart) {
            withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            }
        }
        val parser = DefaultParser()
        val cliOptions = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
        // Strict parsing is used only for a caller-supplied option set: with `overrideOptionSet`
        // given, `stopAtNonOption` is false, so an unknown option makes `parse` throw; with the
        // default set, unknown tokens are kept as leftover arguments.
        val cmd = parser.parse(cliOptions, args.toTypedArray(), overrideOptionSet == null)
        // The option value must be a decimal integer, so "-p 5990" gives `FixedPort(5990)`; a
        // value that is not a number throws `NumberFormatException`, and without the option the
        // caller's `defaultPort` is used.
        val port: PortSpec = cmd.getOptionValue('p')?.let { FixedPort(it.toInt()) } ?: defaultPort
        @Suppress("NullableProblems")
        val address: InetAddress? = cmd.getOptionValue('l')?.let { InetAddress.getByName(it) }
        // The restart list starts with one fixed decoded entry and then gets a flag/value pair for
        // each of the two options given, in the order l then p.
        val restartArgs = mutableListOf(decrypt(-1654483170, -1654458147, key.toInt()))
        cmd.getOptionValue('l')?.let { restartArgs += listOf(
            decrypt(-1654483169, 1654476894, key.toInt()),
            it
        ) }
        cmd.getOptionValue('p')?.let { restartArgs += listOf(
            decrypt(-1654483172, -1654467735, key.toInt()),
            it
        ) }
        Restarter.setMainAppArgs(restartArgs)
        val span = TelemetryManager.getTracer(RDCT).spanBuilder(decrypt(-1654483171, 1654479365, key.toInt())).startSpan()
        // `CancellationException` is rethrown without marking the span as failed, so a cancelled
        // coroutine is not reported as an error; any other throwable sets the span to ERROR first,
        // and `finally` ends the span in every case.
        try {
            span.makeCurrent().use {
                UnattendedModeManagerImpl.getInstance().initUnattendedMode(address, port)
                // `!!` throws `NullPointerException` if the manager has no link after
                // initialisation, and that error is then recorded on the span.
                val link = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
                // The link is printed to standard output as well as logged.
                println(decrypt(-1654483176, 1654474159, key.toInt()) + link)

                logger.info(decrypt(-1654483175, -1654468552, key.toInt()) + link)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            span.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            span.end()
        }
    }

    /**
     * Builds two options, each with an empty short name and exactly one argument. The same builder
     * is used by `stripRemoteDevArguments` and as the default in `start`, so both parse the same
     * option set.
     */
    internal fun buildCommonRemoteModeCliOptions(): Options {
        val key = 90550623253521L
        val cliOptions = Options()
        cliOptions.addOption(
            Option.builder("")
                .longOpt(decrypt(172233830, -172230208, key.toInt()))
                .desc(decrypt(172233829, -172251136, key.toInt()))
                .hasArg().argName(decrypt(172233828, -172244052, key.toInt())).build()
        )
        cliOptions.addOption(
            Option.builder("")
                .longOpt(decrypt(172233827, 172258678, key.toInt()))
                .desc(decrypt(172233826, 172248402, key.toInt()))
                .hasArg().argName(decrypt(172233825, -172231022, key.toInt())).build()
        )
        return cliOptions
    }

    /**
     * Written only by `premain` and read only by `start`.
     */
    private var needsToStoreNewUiInStart = false
    private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

    /**
     * Holds the unpacked pool entries, filled in order by `init`; `decryptedStrings` caches the
     * decoded text for the same slot so each entry is decoded at most once.
     */
    private val encryptedStrings = arrayOfNulls<String>(32)
    private val decryptedStrings = arrayOfNulls<String>(32)

    /**
     * Walks the packed data chunk by chunk. Each chunk's characters are XOR-ed with `mask xor
     * salt`, where `salt` cycles through seven values by position; for example, at index 8 the
     * salt is 101, and with mask 107 the character is XOR-ed with 14. The character after a chunk
     * gives the next chunk's length. When the first pool runs out, the loop switches once to a
     * second pool with its own mask and first chunk length, and stops when that pool ends too.
     */
    init {
        // unpacks the encoded string pools; each chunk is preceded by its length
        var count = 0
        var data = ""
        var dataLength = data.length
        var chunkLength = 25
        var offset = -1
        var mask = 107
        var lastPool = false
        while (true) {
            offset++
            val chars = data.substring(offset, offset + chunkLength).toCharArray()
            var index = 0
            do {
                val salt = when (index % 7) {
                    0 -> 2
                    1 -> 101
                    2 -> 110
                    3 -> 29
                    4 -> 105
                    5 -> 12
                    else -> 49
                }
                chars[index] = (chars[index].code xor (mask xor salt)).toChar()
                index++
            } while (index < chars.size)
            // `count` only increases, so pool entries take consecutive slots in the order they
            // appear.
            encryptedStrings[count++] = String(chars).intern()
            offset += chunkLength
            if (offset < dataLength) {
                chunkLength = data[offset].code
            } else if (!lastPool) {
                data = ""
                dataLength = data.length
                chunkLength = 4
                offset = -1
                mask = 37
                lastPool = true
            } else {
                break
            }
        }
    }

    /**
     * Maps `id` and `key` to a slot through XOR with a constant, keeping the low 16 bits, and on
     * first use decodes that slot's entry and caches it; later calls with the same slot return the
     * cached string.
     */
    private fun decrypt(id: Int, seed: Int, key: Int): String {
        val index = (id xor key xor 0xffffa06e.toInt()) and 0xffff
        if (decryptedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            // The first character's low byte selects a shift value from the table, so this
            // character controls how the rest of the entry is decoded.
            val shift = when (chars[0].code and 0xff) {
                0 -> 169
                1 -> 110
                2 -> 44
                3 -> 131
                4 -> 99
                5 -> 26
                6 -> 101
                7 -> 2
                8 -> 176
                9 -> 230
                10 -> 160
                11 -> 199
                12 -> 96
                13 -> 158
                14 -> 133
                15 -> 193
                16 -> 225
                17 -> 239
                18 -> 49
                19 -> 213
                20 -> 36
                21 -> 187
                22 -> 33
                23 -> 69
                24 -> 220
                25 -> 45
                26 -> 62
                27 -> 116
                28 -> 174
                29 -> 79
                30 -> 240
                31 -> 103
                32 -> 157
                33 -> 68
                34 -> 146
                35 -> 223
                36 -> 97
                37 -> 27
                38 -> 114
                39 -> 81
                40 -> 11
                41 -> 32
                42 -> 235
                43 -> 94
                44 -> 73
                45 -> 229
                46 -> 210
                47 -> 161
                48 -> 118
                49 -> 7
                50 -> 218
                51 -> 43
                52 -> 236
                53 -> 104
                54 -> 192
                55 -> 28
                56 -> 13
                57 -> 251
                58 -> 16
                59 -> 59
                60 -> 209
                61 -> 128
                62 -> 234
                63 -> 172
                64 -> 129
                65 -> 40
                66 -> 3
                67 -> 177
                68 -> 84
                69 -> 154
                70 -> 150
                71 -> 179
                72 -> 50
                73 -> 10
                74 -> 38
                75 -> 249
                76 -> 191
                77 -> 5
                78 -> 75
                79 -> 178
                80 -> 87
                81 -> 233
                82 -> 207
                83 -> 111
                84 -> 243
                85 -> 95
                86 -> 168
                87 -> 17
                88 -> 77
                89 -> 196
                90 -> 89
                91 -> 183
                92 -> 164
                93 -> 125
                94 -> 200
                95 -> 241
                96 -> 237
                97 -> 184
                98 -> 48
                99 -> 22
                100 -> 175
                101 -> 64
                102 -> 123
                103 -> 102
                104 -> 214
                105 -> 78
                106 -> 173
                107 -> 247
                108 -> 185
                109 -> 136
                110 -> 163
                111 -> 42
                112 -> 252
                113 -> 171
                114 -> 135
                115 -> 54
                116 -> 148
                117 -> 86
                118 -> 93
                119 -> 61
                120 -> 248
                121 -> 212
                122 -> 98
                123 -> 63
                124 -> 167
                125 -> 41
                126 -> 66
                127 -> 105
                128 -> 232
                129 -> 29
                130 -> 85
                131 -> 67
                132 -> 170
                133 -> 83
                134 -> 121
                135 -> 58
                136 -> 194
                137 -> 127
                138 -> 142
                139 -> 18
                140 -> 14
                141 -> 80
                142 -> 155
                143 -> 107
                144 -> 197
                145 -> 224
                146 -> 31
                147 -> 35
                148 -> 9
                149 -> 120
                150 -> 88
                151 -> 12
                152 -> 204
                153 -> 24
                154 -> 90
                155 -> 250
                156 -> 23
                157 -> 6
                158 -> 208
                159 -> 147
                160 -> 92
                161 -> 226
                162 -> 57
                163 -> 91
                164 -> 180
                165 -> 4
                166 -> 222
                167 -> 70
                168 -> 149
                169 -> 124
                170 -> 162
                171 -> 25
                172 -> 156
                173 -> 227
                174 -> 153
                175 -> 55
                176 -> 201
                177 -> 151
                178 -> 246
                179 -> 109
                180 -> 134
                181 -> 182
                182 -> 138
                183 -> 231
                184 -> 53
                185 -> 47
                186 -> 219
                187 -> 72
                188 -> 20
                189 -> 145
                190 -> 189
                191 -> 74
                192 -> 242
                193 -> 60
                194 -> 140
                195 -> 39
                196 -> 228
                197 -> 186
                198 -> 181
                199 -> 119
                200 -> 139
                201 -> 203
                202 -> 195
                203 -> 30
                204 -> 117
                205 -> 166
                206 -> 206
                207 -> 76
                208 -> 254
                209 -> 159
                210 -> 112
                211 -> 215
                212 -> 108
                213 -> 56
                214 -> 37
                215 -> 255
                216 -> 132
                217 -> 244
                218 -> 15
                219 -> 211
                220 -> 245
                221 -> 122
                222 -> 238
                223 -> 190
                224 -> 106
                225 -> 152
                226 -> 51
                227 -> 21
                228 -> 1
                229 -> 188
                230 -> 221
                231 -> 65
                232 -> 115
                233 -> 0
                234 -> 46
                235 -> 130
                236 -> 143
                237 -> 126
                238 -> 34
                239 -> 19
                240 -> 144
                241 -> 253
                242 -> 71
                243 -> 198
                244 -> 205
                245 -> 82
                246 -> 8
                247 -> 216
                248 -> 52
                249 -> 202
                250 -> 141
                251 -> 165
                252 -> 100
                253 -> 137
                254 -> 217
                else -> 113
            }
            // Characters at even positions and at odd positions use separate 8-bit keys, taken
            // from the low and the second byte of `seed xor key` minus the shift and wrapped into
            // 0..255; for example, a low byte of 10 with shift 26 gives -16, which becomes 240.
            val mixed = seed xor key
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Each key is rotated right by three bits within a byte and then XOR-ed with the
            // character just decoded at that parity; a key of 1 rotates to 32. Because each key
            // depends on earlier decoded characters, positions must be processed in order from the
            // start.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            // The decoded string is interned and stored in the cache, so the next call for this
            // slot skips decoding.
            decryptedStrings[index] = String(chars).intern()
        }
        return decryptedStrings[index]!!
    }
}
