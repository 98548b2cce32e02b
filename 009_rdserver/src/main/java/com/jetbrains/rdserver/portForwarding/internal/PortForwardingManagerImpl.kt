/*
 * Keeps the server's list of forwarded ports and controls how ports are added to it and removed
 * from it. Each creation path builds a ForwardedPortImpl and lets ForwardedPortValidator check it
 * against a snapshot of the current list. If the check passes, the port is appended to a private
 * reactive ViewableList, which others read through forwardedPorts. Reverse ports also need a
 * confirmation answer from the controller session before they are appended. Creation expects the
 * event dispatch thread and requires portForwardingEnabled to be true, and log and error texts are
 * taken from a companion string table that is filled once and decoded lazily.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull

/**
 * Subclasses can change the port list only through createDirectPort, createReversePort and
 * removePort, because the list is private and the create methods add only ports that passed
 * validation.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  /**
   * Starts as false, and until it is set to true both create methods fail in
   * assertPortForwardingEnabled with an IllegalArgumentException; isPortForwardingEnabled reads
   * this value.
   */
  val portForwardingEnabled : Property<Boolean> = Property(false)

  private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()

  /**
   * Returns the same list instance typed as IViewableList, so internal code can observe and read
   * it but cannot add or remove ports.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation,
  ): ForwardedPort {
    // Turns createDirectPort's result into the older exception style: Success returns the port,
    // PortAlreadyForwarded becomes a PortAlreadyForwardedException carrying the conflicting port,
    // and any other error is thrown by error() as an IllegalStateException.
    val result = createDirectPort(portNumber, configuration, presentation, labels)
    if (result is PortForwardingResult.Success) {
      return result.port
    }
    // The cast relies on every non-Success result being an Error; anything else would throw
    // ClassCastException here.
    result as PortForwardingResult.Error
    val conflictingPorts = when (result) {
      is PortForwardingResult.PortAlreadyForwarded -> {
        // The conflict is looked up by direction: per-client reversed ports are searched among
        // frontend ports, and all other ports among backend ports.
        if (configuration.isPerClientReversedForwardedPort) {
          with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
        }
        else {
          with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
        }
      }
      else -> {
        error(result.message)
      }
    }
    // single() throws unless the filter found exactly one port, so this exception is built only
    // when there is exactly one conflict.
    throw PortAlreadyForwardedException(result.message, conflictingPorts.single())
  }

  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    // toInt keeps the low 32 bits of the Long literal; each method has its own seed, which
    // decodeString combines with the id and key to pick and unmask a table entry.
    val seed = 112210100907862L.toInt()
    // The thread assertion runs before the enabled check, so a call made off the event dispatch
    // thread fails even while forwarding is disabled.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val forwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // The validator receives a copy of the list; any non-null result is returned unchanged, and
    // the port is never added.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)?.let { return it }

    // The class name and moniker are used only for the log line, but getMoniker throws for
    // configurations other than UrlExposure and TcpForwarding, so such ports fail after validation
    // and before they are added.
    val className = forwardedPort.configuration::class.java.simpleName
    val moniker = getMoniker(configuration)
    logger.info(decodeString(214693366, 214682334, seed) + portNumber + decodeString(214693369, 214676750, seed) + className +
                decodeString(214693368, 214691874, seed) + moniker + decodeString(214693371, -214682170, seed) + labels)
    // The port is appended only after validation and logging, and this list is the only record of
    // forwarded ports.
    mutableForwardedPortsList.add(forwardedPort)
    logger.info(decodeString(214693370, -214680007, seed) + portNumber)

    return PortForwardingResult.Success(forwardedPort)
  }

  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    val seed = 123388602688904L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val forwardedPort = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // Validation runs before the user is asked, so nobody is prompted about a port that would be
    // rejected anyway.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)?.let { return it }
    if (!isForwardingConfirmed(portNumber)) {
      // A refusal is reported as a DeclinedByUsers result rather than an exception, and the port
      // is not added.
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(forwardedPort)
    logger.info(decodeString(1512750882, -1512736490, seed) + portNumber)

    return PortForwardingResult.Success(forwardedPort)
  }

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val seed = 123505080793539L.toInt()
    val portNumber = port.targetPortNumber
    logger.info(decodeString(998794101, -998790574, seed) + portNumber)
    // Membership is tested before removal; an unknown port only logs at debug level and returns
    // false.
    return if (port in mutableForwardedPortsList) {
      (port as ForwardedPortImpl).isValid = false
      mutableForwardedPortsList.remove(port)
    }
    else {
      logger.debug { decodeString(998794102, 998792952, seed) + port.targetPortNumber + decodeString(998794103, 998782174, seed) }
      false
    }
  }

  /**
   * Returns a new list of the ports whose labels contain the given label, which is empty when none
   * match.
   */
  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> = mutableForwardedPortsList.filter { label in it.labels }

  /**
   * Returns a copy, so later additions and removals do not show up in the caller's list.
   */
  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces:" +
              " [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Only DIRECT ports whose target port number equals hostPortNumber are returned.
    return with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber) }
  }

  private fun assertPortForwardingEnabled() {
    val seed = 13338852332963L.toInt()
    // require throws IllegalArgumentException with the decoded message when forwarding is
    // disabled.
    require(isPortForwardingEnabled()) { decodeString(1316065041, -1316093575, seed) }
  }

  private fun getMoniker(configuration: PortConfiguration): String {
    val seed = 63258403718701L.toInt()
    // The seed is used only in the else branch, to decode the error message.
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> throw IllegalStateException(decodeString(-2125374308, -2125391236, seed) + configuration::class.java)
    }
  }

  /**
   * First checks that the target port lies within PortForwardingConfiguration.validPortsRange,
   * then runs a duplicate check chosen by configuration kind, and throws IllegalStateException
   * when no branch fits.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val seed = 52493091286306L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    val startPortNumber = validPortsRange.first
    val endPortNumber = validPortsRange.last
    val portNumber = port.targetPortNumber
    check(portNumber in startPortNumber..endPortNumber) {
      decodeString(-1001582, 1003145, seed) + port.targetPortNumber + decodeString(-1001571, 1010926, seed)
    }

    val configuration = port.configuration
    when {
      // Global ports are checked only when isPerClient is false, and per-client ports only when it
      // is true; a mismatch falls through to the exposed-port case or to the exception.
      configuration.isGlobalForwardedPort && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        // Per-client configurations must also have a preferred port number within the valid range.
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      // Exposed URL ports skip both the range check on a preferred port and the duplicate check.
      configuration.isExposedPort -> {}
      else -> throw IllegalStateException(decodeString(-1001572, -986025, seed) + configuration::class.java.name)
    }
  }

  /**
   * Performs the same range test as assertPortNumberInRange; the two differ only in the message
   * text.
   */
  private fun assertPortNumber(portNumber: Int) {
    val seed = 27409023318925L.toInt()
    check(portNumber in PortForwardingConfiguration.validPortsRange) { decodeString(1457955120, -1457977895, seed) + portNumber }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val seed = 60448008171176L.toInt()
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decodeString(-638421996, 638437160, seed) + PortForwardingConfiguration.validPortsRange +
      decodeString(-638421997, 638433790, seed) + portNumber
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val seed = 73917817048969L.toInt()
    // Only backend ports count as conflicts here, so a frontend port with the same number does not
    // trigger the exception.
    val portsWithSamePortNumber = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
    if (portsWithSamePortNumber.isNotEmpty()) {
      // Reports only the first of the ports that share the number.
      throw PortAlreadyForwardedException(
        decodeString(-1429875405, 1429890695, seed) + portNumber + decodeString(-1429875408, 1429886234, seed),
        portsWithSamePortNumber.first())
    }
  }

  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val seed = 89575308879604L.toInt()
    // Without a controller session this throws IllegalStateException instead of returning false.
    val session = application.controllerSessionOrNull
                  ?: error(decodeString(529071180, 529060216, seed) + portNumber)
    // Suspends until the session's model answers the confirmation request for this port number.
    val confirmed = session.protocol.portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info(decodeString(529071219, 529039886, seed) + portNumber + decodeString(529071218, 529062643, seed) + confirmed)
    return confirmed
  }

  companion object {
    /**
     * Has 36 slots, which decodeString indexes by its derived index.
     */
    private val encodedStrings = arrayOfNulls<String>(36)

    init {
      // The second call starts at the index returned by the first, so the two batches fill the
      // table one after the other.
      val nextIndex = unpackStrings("", 6, 48, 0)
      unpackStrings("", 47, 30, nextIndex)
    }

    /**
     * Caches decoded texts per index; a null slot means that entry has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(36)

    /**
     * These properties are initialized after the init block, so code in init must not call
     * decodeString while decodedStrings is still null.
     */
    private val logger = logger<PortForwardingManagerImpl>()

    /**
     * Splits [data] into chunks whose lengths are stored in the character before each chunk (the first length is given),
     * unmasks every chunk with [key] and stores the results in the string table starting at [startIndex].
     * Returns the index after the last stored entry.
     */
    private fun unpackStrings(data: String, firstChunkLength: Int, key: Int, startIndex: Int): Int {
      var index = startIndex
      var chunkLength = firstChunkLength
      // position starts at -1 and is incremented at the top of each loop pass. This makes the
      // first chunk start at 0, and each later pass skips over a length character. For example,
      // with a first length of 3, chars 0..2 form a chunk, char 3 gives the next length, and that
      // chunk starts at 4.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with key xor chunkMask(i % 7), so the mask repeats every seven
          // characters.
          chars[i] = (chars[i].code xor (key xor chunkMask(i % 7))).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        position += chunkLength
        // The loop stops once the position reaches the end of data, and the returned index is the
        // next free slot.
        if (position >= data.length) return index
        chunkLength = data[position].code
      }
    }

    /**
     * Because unpackStrings passes i % 7, only positions 0..6 are requested, and position 6 takes
     * the else branch.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 5
      1 -> 72
      2 -> 71
      3 -> 70
      4 -> 61
      5 -> 37
      else -> 67
    }

    /**
     * decodeString passes a value masked to 0..255, so only marker 255 reaches the else branch.
     */
    private fun keyOffset(marker: Int): Int = when (marker) {
      0 -> 34; 1 -> 182; 2 -> 201; 3 -> 15; 4 -> 214; 5 -> 17; 6 -> 14; 7 -> 235; 8 -> 193; 9 -> 1
      10 -> 59; 11 -> 205; 12 -> 251; 13 -> 246; 14 -> 203; 15 -> 104; 16 -> 172; 17 -> 223; 18 -> 82; 19 -> 85
      20 -> 179; 21 -> 70; 22 -> 137; 23 -> 221; 24 -> 165; 25 -> 245; 26 -> 105; 27 -> 230; 28 -> 151; 29 -> 121
      30 -> 80; 31 -> 46; 32 -> 225; 33 -> 204; 34 -> 138; 35 -> 169; 36 -> 5; 37 -> 232; 38 -> 88; 39 -> 147
      40 -> 81; 41 -> 150; 42 -> 78; 43 -> 184; 44 -> 31; 45 -> 190; 46 -> 99; 47 -> 29; 48 -> 249; 49 -> 57
      50 -> 218; 51 -> 96; 52 -> 101; 53 -> 25; 54 -> 139; 55 -> 177; 56 -> 180; 57 -> 176; 58 -> 87; 59 -> 3
      60 -> 44; 61 -> 209; 62 -> 145; 63 -> 164; 64 -> 217; 65 -> 61; 66 -> 129; 67 -> 95; 68 -> 22; 69 -> 140
      70 -> 236; 71 -> 211; 72 -> 255; 73 -> 98; 74 -> 21; 75 -> 120; 76 -> 4; 77 -> 213; 78 -> 198; 79 -> 216
      80 -> 49; 81 -> 228; 82 -> 24; 83 -> 157; 84 -> 73; 85 -> 185; 86 -> 74; 87 -> 114; 88 -> 18; 89 -> 207
      90 -> 131; 91 -> 32; 92 -> 178; 93 -> 194; 94 -> 188; 95 -> 234; 96 -> 93; 97 -> 11; 98 -> 146; 99 -> 175
      100 -> 229; 101 -> 13; 102 -> 247; 103 -> 116; 104 -> 219; 105 -> 181; 106 -> 0; 107 -> 132; 108 -> 91; 109 -> 47
      110 -> 45; 111 -> 36; 112 -> 60; 113 -> 69; 114 -> 123; 115 -> 65; 116 -> 210; 117 -> 248; 118 -> 12; 119 -> 50
      120 -> 208; 121 -> 206; 122 -> 64; 123 -> 199; 124 -> 133; 125 -> 71; 126 -> 144; 127 -> 191; 128 -> 79; 129 -> 37
      130 -> 167; 131 -> 242; 132 -> 187; 133 -> 240; 134 -> 112; 135 -> 136; 136 -> 86; 137 -> 102; 138 -> 142; 139 -> 253
      140 -> 110; 141 -> 161; 142 -> 166; 143 -> 109; 144 -> 244; 145 -> 130; 146 -> 183; 147 -> 20; 148 -> 128; 149 -> 55
      150 -> 30; 151 -> 156; 152 -> 106; 153 -> 33; 154 -> 39; 155 -> 252; 156 -> 27; 157 -> 195; 158 -> 41; 159 -> 40
      160 -> 113; 161 -> 158; 162 -> 186; 163 -> 173; 164 -> 118; 165 -> 8; 166 -> 52; 167 -> 115; 168 -> 66; 169 -> 100
      170 -> 159; 171 -> 119; 172 -> 227; 173 -> 189; 174 -> 238; 175 -> 222; 176 -> 148; 177 -> 68; 178 -> 72; 179 -> 43
      180 -> 171; 181 -> 154; 182 -> 124; 183 -> 231; 184 -> 212; 185 -> 117; 186 -> 126; 187 -> 200; 188 -> 51; 189 -> 2
      190 -> 62; 191 -> 108; 192 -> 196; 193 -> 174; 194 -> 9; 195 -> 239; 196 -> 53; 197 -> 58; 198 -> 7; 199 -> 233
      200 -> 28; 201 -> 19; 202 -> 10; 203 -> 143; 204 -> 42; 205 -> 163; 206 -> 6; 207 -> 241; 208 -> 90; 209 -> 254
      210 -> 226; 211 -> 168; 212 -> 122; 213 -> 97; 214 -> 160; 215 -> 92; 216 -> 56; 217 -> 134; 218 -> 103; 219 -> 152
      220 -> 35; 221 -> 202; 222 -> 243; 223 -> 224; 224 -> 170; 225 -> 94; 226 -> 125; 227 -> 23; 228 -> 141; 229 -> 107
      230 -> 75; 231 -> 127; 232 -> 83; 233 -> 26; 234 -> 220; 235 -> 77; 236 -> 162; 237 -> 89; 238 -> 76; 239 -> 48
      240 -> 155; 241 -> 135; 242 -> 16; 243 -> 63; 244 -> 67; 245 -> 38; 246 -> 250; 247 -> 197; 248 -> 111; 249 -> 84
      250 -> 192; 251 -> 153; 252 -> 54; 253 -> 215; 254 -> 149
      else -> 237
    }

    /**
     * Decodes an entry of the string table selected by [id] and [seed], caching the result.
     */
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The index is the low 16 bits of id xor seed xor the constant, and it must fall within the
      // 36 table slots, otherwise the array access throws.
      val index = (id xor seed xor 0xffff9aa7.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      // The !! fails with NullPointerException if unpackStrings never filled this slot.
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first stored character selects the offset, and that character is then
      // decoded like all the others.
      val offset = keyOffset(chars[0].code and 0xff)
      val mixedKey = key xor seed
      // The even key comes from the low byte of key xor seed and the odd key from the second byte,
      // each reduced by the offset and wrapped into 0..255; a byte of 10 with an offset of 20
      // gives -10, which becomes 246.
      var evenKey = (mixedKey and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so each key depends on every
      // earlier character of the same parity. For example, 1 rotates to 32.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded text is interned and cached, so later calls with the same index return it
      // without decoding again.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
