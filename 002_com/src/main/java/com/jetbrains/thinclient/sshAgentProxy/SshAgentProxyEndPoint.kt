/*
 * Answers SSH agent requests that arrive through the client protocol model: listing identities and
 * signing data. When an app session starts, it registers handlers for both calls on a background
 * scheduler and copies the forwarding-enabled setting into the model, then keeps it in step as the
 * setting changes. Each request goes through configureConnectionWithUserNotification, which
 * refuses when forwarding is off, reuses saved parameters that pass validation, and otherwise asks
 * the user through a dialog on the UI thread. createConnectionFromParams then opens either the
 * local agent from the SSH connection service or an isolated agent loaded with one key file.
 * Failures become notifications and log warnings, and the handlers answer with an empty list or a
 * failure result instead of an error.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.client.ConnectionStateHolder
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog

import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

import kotlinx.coroutines.CoroutineScope

/**
 * Session listener for SSH agent requests; the coroutine scope it receives is passed to every
 * authorization dialog it opens.
 */
internal class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
    /**
     * Holds the lazily decoded string table with its cache and the shared logger used by all
     * instances.
     */
    companion object {
        // Encoded string table; entries are decoded on first use by decode()
        private val encodedStrings: Array<String?> = run {
            // Fills 43 slots in order, with count as the next slot index; each slot gets one chunk
            // of the source data after it is unmasked character by character.
            val strings = arrayOfNulls<String>(43)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first chunk length is fixed; each later length is read from the character that
            // sits just before its chunk.
            var chunkLength = '\u000e'.code
            var offset = -1
            var xorKey = 67
            var lastPart = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    // The per-character mask is xorKey combined with a salt that repeats every
                    // seven positions, so the same character decodes differently at different
                    // positions.
                    val salt = when (index % 7) {
                        0 -> 95
                        1 -> 123
                        2 -> 29
                        3 -> 71
                        4 -> 119
                        5 -> 16
                        else -> 95
                    }
                    chars[index] = (chars[index].code xor (xorKey xor salt)).toChar()
                    index++
                } while (index < chars.size)
                // Interning makes equal decoded strings share one instance.
                strings[count++] = String(chars).intern()
                offset += chunkLength
                // When data remains, the character at offset gives the next chunk length, and the
                // offset++ at the top of the loop steps past that length character.
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                // The table is read in two parts; after the second part ends, the loop stops.
                if (lastPart) {
                    break
                }
                // the table continues in a second part that uses another key
                lastPart = true
                data = ""
                dataLength = data.length
                chunkLength = '\u000e'.code
                offset = -1
                xorKey = 78
            }
            strings
        }
        /**
         * Cache parallel to encodedStrings; a slot stays null until decode first fills it.
         */
        private val decodedStrings = arrayOfNulls<String>(43)

        /**
         * Both values are resolved through decode once, when the companion is initialized.
         */
        private val notificationGroupId = decode(1277849577, 1277833570, 82082397834816L.toInt())
        private val unknownError = decode(1277849578, -1277846253, 82082397834816L.toInt())

        private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

        /**
         * Maps id xor seed xor 0x2180, cut to 16 bits, to a table slot, which must fall in 0..42.
         * It decodes that slot once and caches it. The low byte of the first stored character
         * picks a shift from the table, and mask xor seed supplies two byte keys: the low byte for
         * even positions and the second byte for odd ones, each minus the shift and wrapped into
         * 0..255.
         */
        private fun decode(id: Int, mask: Int, seed: Int): String {
            val slot = (id xor seed xor 0x2180) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val shift = when (chars[0].code and 0xff) {
                    0 -> 219
                    1 -> 84
                    2 -> 86
                    3 -> 171
                    4 -> 66
                    5 -> 120
                    6 -> 214
                    7 -> 232
                    8 -> 245
                    9 -> 89
                    10 -> 122
                    11 -> 2
                    12 -> 147
                    13 -> 21
                    14 -> 145
                    15 -> 141
                    16 -> 183
                    17 -> 193
                    18 -> 123
                    19 -> 182
                    20 -> 4
                    21 -> 149
                    22 -> 215
                    23 -> 161
                    24 -> 233
                    25 -> 58
                    26 -> 94
                    27 -> 252
                    28 -> 68
                    29 -> 99
                    30 -> 207
                    31 -> 45
                    32 -> 87
                    33 -> 121
                    34 -> 160
                    35 -> 239
                    36 -> 46
                    37 -> 231
                    38 -> 250
                    39 -> 95
                    40 -> 115
                    41 -> 25
                    42 -> 254
                    43 -> 187
                    44 -> 177
                    45 -> 247
                    46 -> 244
                    47 -> 31
                    48 -> 159
                    49 -> 52
                    50 -> 102
                    51 -> 143
                    52 -> 35
                    53 -> 72
                    54 -> 236
                    55 -> 9
                    56 -> 100
                    57 -> 37
                    58 -> 38
                    59 -> 184
                    60 -> 228
                    61 -> 242
                    62 -> 15
                    63 -> 135
                    64 -> 209
                    65 -> 213
                    66 -> 20
                    67 -> 238
                    68 -> 180
                    69 -> 170
                    70 -> 33
                    71 -> 106
                    72 -> 60
                    73 -> 47
                    74 -> 14
                    75 -> 165
                    76 -> 48
                    77 -> 6
                    78 -> 246
                    79 -> 133
                    80 -> 32
                    81 -> 56
                    82 -> 199
                    83 -> 114
                    84 -> 153
                    85 -> 42
                    86 -> 41
                    87 -> 17
                    88 -> 23
                    89 -> 249
                    90 -> 237
                    91 -> 107
                    92 -> 211
                    93 -> 97
                    94 -> 64
                    95 -> 138
                    96 -> 162
                    97 -> 90
                    98 -> 1
                    99 -> 5
                    100 -> 63
                    101 -> 110
                    102 -> 176
                    103 -> 206
                    104 -> 104
                    105 -> 40
                    106 -> 69
                    107 -> 175
                    108 -> 190
                    109 -> 111
                    110 -> 222
                    111 -> 227
                    112 -> 44
                    113 -> 225
                    114 -> 74
                    115 -> 210
                    116 -> 139
                    117 -> 192
                    118 -> 155
                    119 -> 129
                    120 -> 157
                    121 -> 251
                    122 -> 8
                    123 -> 96
                    124 -> 73
                    125 -> 101
                    126 -> 140
                    127 -> 12
                    128 -> 51
                    129 -> 137
                    130 -> 241
                    131 -> 11
                    132 -> 127
                    133 -> 125
                    134 -> 22
                    135 -> 134
                    136 -> 158
                    137 -> 59
                    138 -> 189
                    139 -> 172
                    140 -> 55
                    141 -> 0
                    142 -> 173
                    143 -> 208
                    144 -> 240
                    145 -> 105
                    146 -> 198
                    147 -> 179
                    148 -> 168
                    149 -> 150
                    150 -> 229
                    151 -> 117
                    152 -> 130
                    153 -> 92
                    154 -> 253
                    155 -> 19
                    156 -> 203
                    157 -> 98
                    158 -> 167
                    159 -> 174
                    160 -> 53
                    161 -> 16
                    162 -> 152
                    163 -> 36
                    164 -> 43
                    165 -> 131
                    166 -> 243
                    167 -> 194
                    168 -> 205
                    169 -> 29
                    170 -> 113
                    171 -> 218
                    172 -> 196
                    173 -> 216
                    174 -> 62
                    175 -> 30
                    176 -> 77
                    177 -> 248
                    178 -> 146
                    179 -> 85
                    180 -> 54
                    181 -> 202
                    182 -> 163
                    183 -> 204
                    184 -> 151
                    185 -> 116
                    186 -> 3
                    187 -> 82
                    188 -> 67
                    189 -> 91
                    190 -> 49
                    191 -> 10
                    192 -> 76
                    193 -> 220
                    194 -> 119
                    195 -> 61
                    196 -> 39
                    197 -> 103
                    198 -> 71
                    199 -> 186
                    200 -> 81
                    201 -> 78
                    202 -> 7
                    203 -> 212
                    204 -> 154
                    205 -> 109
                    206 -> 108
                    207 -> 126
                    208 -> 75
                    209 -> 93
                    210 -> 164
                    211 -> 34
                    212 -> 136
                    213 -> 79
                    214 -> 112
                    215 -> 181
                    216 -> 148
                    217 -> 156
                    218 -> 50
                    219 -> 230
                    220 -> 132
                    221 -> 142
                    222 -> 221
                    223 -> 88
                    224 -> 223
                    225 -> 118
                    226 -> 124
                    227 -> 178
                    228 -> 188
                    229 -> 224
                    230 -> 169
                    231 -> 217
                    232 -> 26
                    233 -> 13
                    234 -> 226
                    235 -> 144
                    236 -> 80
                    237 -> 191
                    238 -> 18
                    239 -> 197
                    240 -> 234
                    241 -> 200
                    242 -> 28
                    243 -> 201
                    244 -> 195
                    245 -> 166
                    246 -> 24
                    247 -> 27
                    248 -> 83
                    249 -> 255
                    250 -> 185
                    251 -> 57
                    252 -> 65
                    253 -> 235
                    254 -> 128
                    else -> 70
                }
                val mixed = mask xor seed
                // Wraps into a byte: for example, a low byte of 10 with a shift of 20 gives -10,
                // which becomes 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys, so each character depends on
                // every earlier character of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by three (0x01 becomes 0x20), then mixes in
                        // the character just decoded, so output decoded so far feeds the next key.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    }
                    else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Later calls for the same slot return this cached string without decoding again.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    /**
     * Lazy, so the isolated connector is built only when the first specified-key connection is
     * needed, and the same instance is then shared by every later request. The lambda supplies the
     * MSYS agent directory as a File.
     */
    private val isolatedAgentConnector by lazy {
        IsolatedSshAgentConnector.createConnector(
            IsolatedSshAgentConnector.createIdeaAskPassSupport()
        ) {
            MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile()
        }
    }

    /**
     * Wraps the local agent connector from the SSH connection service in a new proxy connection on
     * each call. It returns null, after a debug log and an information notification, when the
     * factory supplies no connector.
     */
    private fun getSshAgentConnection(): SshAgentConnection? {
        val seed = 72886913182797L
        // The return inside run exits getSshAgentConnection itself, not only the lambda.
        val connectionPair = SshConnectionService.getInstance().agentProxyConnectorFactory.get() ?: run {
            if (logger.isDebugEnabled) {
                logger.debug(decode(1318170990 - 9119, -1318170990 - -11321, seed.toInt()), null)
            }
            notify(PlatformFrontendSplitBundle.message(decode(1318170990 - 9120, -1318170990 - -116, seed.toInt())), NotificationType.INFORMATION)
            return null
        }

        // The second element of the pair is used only in the trace message.
        val connectorName = connectionPair.second
        if (logger.isTraceEnabled) {
            logger.trace(decode(1318170990 - 9122, -1318170990 - -6854, seed.toInt()) + connectorName)
        }

        return SshAgentConnectionOverProxy(com.jcraft.jsch.agentproxy.AgentProxy(connectionPair.first))
    }

    /**
     * Wires one client app session. The scheduler and the settings subscription are both bound to
     * the session lifetime, so they stop when the session ends.
     */
    override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
        val scheduler = createBackgroundScheduler(lifetime, this::class.java.name)

        val sshAgentModel = session.protocol.sshAgentProxyModel

        // Handlers are registered before the enabled flag is first written to the model.
        initCallbacks(sshAgentModel, scheduler)

        val forwardingSettings = SshAgentForwardingSettings.getInstance()

        // Sets the initial value from the stored settings; the listener below keeps it current
        // afterwards.
        sshAgentModel.enabled.set(forwardingSettings.forwardingEnabled)

        // The nested disposable ties the message bus connection to the lifetime, so the
        // subscription is removed when the session ends.
        application.messageBus.connect(lifetime.createNestedDisposable())
            .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
                override fun forwardingEnabledChanged(enabled: Boolean) {
                    sshAgentModel.enabled.set(enabled)
                }
            })
    }


    /**
     * Both handlers run on the background scheduler. This matters because
     * configureConnectionWithUserNotification can block inside invokeAndWait while the dialog is
     * open.
     */
    private fun initCallbacks(sshAgentModel: SshAgentProxyModel, scheduler: IScheduler) {
        sshAgentModel.requestIdentities.set(null, scheduler) { lt, req ->
            val seed = 38316721666549L
            if (logger.isTraceEnabled) {
                logger.trace(decode(1318433130 - 22786, 1318433130 - (-20856).toChar().code, seed.toInt()))
            }

            // A null result means forwarding is off, or the user declined, or no connection could
            // be made. Each of these ends in the empty list below.
            val connection = configureConnectionWithUserNotification(
                decode(1318433130 - 22783, -1318433130 + (-32073).toChar().code, seed.toInt()),
                req.requesterProcess
            )

            if (connection != null) {
                try {
                    // return@set leaves the handler with the agent's identities; the fallback
                    // below is reached only on null or failure.
                    return@set RdTask.fromResult(connection.requestIdentities(req))
                }
                catch (e: Throwable) {
                    notify(
                        PlatformFrontendSplitBundle.message(
                            decode(1318433130 - 22784, 1318433130 - (-30116).toChar().code, seed.toInt()),
                            e.message ?: decode(1318433130 - 22787, -1318433130 + (-31882).toChar().code, seed.toInt())
                        ), NotificationType.WARNING
                    )

                    logger.warn(decode(1318433130 - 22805, -1318433130 - -25598, seed.toInt()), e)
                }
            }

            // The requester gets an empty identity list rather than an error.
            RdTask.fromResult(listOf())
        }

        // Same flow as requestIdentities, but the fallback answer is a FailureSignRequestResult
        // instead of an empty list.
        sshAgentModel.signRequest.set(null, scheduler) { lt, arg ->
            val seed = 41905309964165L
            if (logger.isTraceEnabled) {
                logger.trace(decode(-685889310 - (-19780).toChar().code, -685889310 - (-7789).toChar().code, seed.toInt()) + arg)
            }

            val connection = configureConnectionWithUserNotification(
                decode(-685889310 - (-19775).toChar().code, -685889310 - (-2411).toChar().code, seed.toInt()),
                arg.requesterProcess
            )

            if (connection != null) {
                try {
                    return@set RdTask.fromResult(
                        connection.sign(arg).also {
                            if (logger.isTraceEnabled) {
                                logger.trace(decode(-685889310 - (-19774).toChar().code, 685889310 + (-10144).toChar().code, seed.toInt()))
                            }
                        }
                    )
                }
                catch (e: Throwable) {
                    notify(
                        PlatformFrontendSplitBundle.message(
                            decode(-685889310 - (-19777).toChar().code, -685889310 - (-10833).toChar().code, seed.toInt()),
                            e.message ?: decode(-685889310 - (-19765).toChar().code, 686020380 - (-9568).toChar().code, seed.toInt())
                        ), NotificationType.WARNING
                    )

                    logger.warn(decode(-685889310 - (-19776).toChar().code, 686020380 - (-6335).toChar().code, seed.toInt()), e)
                }
            }

            // Reached when no connection was made or signing threw.
            RdTask.fromResult(FailureSignRequestResult())
        }
    }

    /**
     * Decides whether a request may use an agent and opens the connection. It returns null when
     * forwarding is disabled or the user declines. Saved parameters that pass validation skip the
     * dialog entirely. Otherwise the dialog runs on the UI thread, and its accepted choice is
     * saved and used for the connection.
     */
    private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
        val seed = 46667385165612L
        val forwardingSettings = SshAgentForwardingSettings.getInstance()

        if (!forwardingSettings.forwardingEnabled) {
            if (logger.isTraceEnabled) {
                logger.trace(decode(-1729468650 - -3989, -1729468650 - 19251, seed.toInt()))
            }
            return null
        }

        // A missing project id is only traced; the method goes on either way.
        if (ConnectionStateHolder.tcClientState.projectId == null) {
            if (logger.isTraceEnabled) {
                logger.trace(decode(-1729468650 - -3982, -1729468650 - -6177, seed.toInt()))
            }
        }

        // Starts from a fresh state when none is stored; the dialog edits this object in place,
        // and it is stored back only if the user accepts.
        val lastAuthDialogState = forwardingSettings.lastDialogAuthState ?: AuthDialogState()
        val savedParams = forwardingSettings.connectionParams

        // Invalid saved parameters, such as a key file that no longer exists, fall through to the
        // dialog instead of failing.
        if (savedParams != null && isConnectionParametersValid(savedParams)) {
            if (logger.isTraceEnabled) {
                logger.trace(decode(-1729468650 - -3983, -1729468650 - 7685, seed.toInt()) + savedParams)
            }

            return createConnectionFromParams(savedParams)
        }

        if (logger.isTraceEnabled) {
            logger.trace(decode(-1729468650 - -3984, -1729468650 - 12375, seed.toInt()))
        }

        var accepted = false

        // invokeAndWait runs the modal dialog on the UI thread and blocks the calling scheduler
        // thread until it closes; accepted is read only after that.
        application.invokeAndWait {
            val dialog = SshAuthRequestDialog(coroutineScope, lastAuthDialogState, requesterProcess)
            accepted = dialog.show() == DialogWrapper.OK_EXIT_CODE

            if (accepted) {
                // The dialog's edits are copied into lastAuthDialogState only on OK, so a cancel
                // leaves the previous state as it was.
                dialog.applyChangesToState()
            }
        }

        if (accepted) {
            // The state is stored for every accepted choice, so the next dialog opens with these
            // values.
            forwardingSettings.lastDialogAuthState = lastAuthDialogState

            // Allowing for this request only records a trace; allowing for the session also stores
            // the parameters as the current session parameters.
            when (lastAuthDialogState.accessType) {
                ProvideAccessType.AllowForThisRequest -> {
                    if (logger.isTraceEnabled) {
                        logger.trace(decode(-1729468650 - -3978, 1729468650 + 23766, seed.toInt()))
                    }
                }
                ProvideAccessType.AllowForSession -> {
                    forwardingSettings.currentSessionParams = lastAuthDialogState.connectionParams
                }
            }

            // The connection is built from the parameters just chosen, whatever the access type.
            return createConnectionFromParams(lastAuthDialogState.connectionParams)
        }

        // Declined path: the operation name passed by the caller prefixes the debug message.
        if (logger.isDebugEnabled) {
            logger.debug(operationComment + decode(-1729468650 - -3985, 1729468650 + 24283, seed.toInt()), null)
        }

        return null
    }

    /**
     * Opens the connection that the forwarding type selects; the when has no else, so its two
     * branches cover every ForwardingType. Any failure is logged, shown as an information
     * notification and turned into null.
     */
    private fun createConnectionFromParams(connectionParams: ConnectionParams) : SshAgentConnection? {
        val seed = 72792626434780L
        return when (connectionParams.forwardingType) {
            ForwardingType.LocalAgent -> {
                try {
                    // This can also return null without throwing, when no local connector is
                    // available.
                    getSshAgentConnection()
                }
                catch (e: Throwable) {
                    logger.warn(decode(1520674140 + (-29195).toChar().code, 1520674140 + (-14600).toChar().code, seed.toInt()), e)
                    notify(
                        PlatformFrontendSplitBundle.message(
                            decode(1520674140 + (-29194).toChar().code, 1520674140 + (-27015).toChar().code, seed.toInt()),
                            e.message ?: decode(1520674140 + (-29193).toChar().code, 1520674140 + (-22019).toChar().code, seed.toInt())
                        ),
                        NotificationType.INFORMATION
                    )
                    null
                }
            }
            ForwardingType.SpecifiedKey -> {
                try {
                    // Keys from earlier requests are cleared first, so the shared isolated
                    // connector holds only this request's key.
                    isolatedAgentConnector.clearKeys()
                    isolatedAgentConnector.addSshKey(File(connectionParams.resolvedKeyPath))
                    SshAgentConnectionOverProxy(com.jcraft.jsch.agentproxy.AgentProxy(isolatedAgentConnector))
                }
                catch (e: Throwable) {
                    logger.warn(decode(1520674140 + (-29200).toChar().code, -1520674140 - 28730, seed.toInt()), e)
                    notify(
                        PlatformFrontendSplitBundle.message(
                            decode(1520674140 + (-29199).toChar().code, 1520674140 + (-17333).toChar().code, seed.toInt()),
                            e.message ?: decode(1520674140 + (-29198).toChar().code, -1520674140 - (-24193).toChar().code, seed.toInt())
                        ),
                        NotificationType.INFORMATION
                    )
                    null
                }
            }
        }
    }

    /**
     * Shows a notification that is not tied to any project. The group id and title come from the
     * string table, and the caller supplies the text and severity.
     */
    private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
        val seed = 45542260255143L
        Notification(
            decode(-1572971070 - -10866, 1572971070 - (-26444).toChar().code, seed.toInt()),
            PlatformFrontendSplitBundle.message(decode(-1572971070 - -10865, 1572971070 - 21575, seed.toInt())),
            message, notificationType
        ).notify(null)
    }

    /**
     * Only specified-key parameters are checked; local-agent parameters always pass.
     */
    private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
        val seed = 101090989052594L
        if (logger.isTraceEnabled) {
            logger.trace(decode(343796610 + 18341, 343796610 + 26389, seed.toInt()) + connectionParams)
        }

        if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
            // A blank file path counts as unset and falls back to the autodetected path. For
            // example, a path of spaces with no autodetected path gives null, and the check fails.
            val keyPath = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
            if (keyPath.isNullOrBlank()) {
                if (logger.isTraceEnabled) {
                    logger.trace(decode(343796610 + 18338, -343796610 - 19546, seed.toInt()) + connectionParams)
                }
                return false
            }

            // A key path that is set but points to a missing file also fails, so the caller shows
            // the dialog again.
            if (Path.of(keyPath).notExists()) {
                if (logger.isTraceEnabled) {
                    logger.trace(decode(343796610 + 18344, -343796610 - 29449, seed.toInt()) + keyPath)
                }
                return false
            }
        }

        if (logger.isTraceEnabled) {
            logger.trace(decode(343796610 + 18345, 343796610 + (-30720).toChar().code, seed.toInt()))
        }
        return true
    }
}
