/*
 * Runs a connection's state machine on two coroutine shared flows. Callers request a state with
 * emitState, which only puts it on an event flow. A coroutine started at construction reads each
 * request, checks it against the current state held in the state flow, and re-emits it there when
 * allowed. A second coroutine passes every accepted state to the subclass's applyState. The
 * companion keeps a small table of message text for logs and errors, decoded on first use and
 * cached.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Subclasses supply describe, shutdown and applyState. Both collector coroutines run in scope, so
 * cancelling scope stops both checking and applying states.
 */
abstract class ConnectionStateManager(protected val scope: CoroutineScope) {
  companion object {
    /** Per-position keys used while unpacking the string table */
    private val UNPACK_KEYS = intArrayOf(62, 56, 60, 26, 78, 7, 42)

    /** Substitution table indexed by the first character of an encoded string */
    private val SUBSTITUTION = intArrayOf(
      83, 147, 139, 233, 117, 114, 227, 23, 62, 226,
      164, 134, 209, 92, 70, 148, 52, 24, 172, 247,
      132, 208, 84, 43, 238, 28, 37, 3, 149, 39,
      25, 156, 44, 15, 38, 252, 204, 221, 74, 178,
      71, 159, 88, 50, 196, 40, 120, 203, 174, 5,
      57, 230, 183, 112, 191, 234, 219, 218, 76, 251,
      78, 55, 105, 21, 113, 63, 80, 18, 81, 111,
      20, 198, 192, 152, 79, 95, 206, 115, 12, 10,
      65, 249, 128, 146, 175, 210, 177, 96, 224, 9,
      184, 186, 140, 4, 68, 45, 49, 145, 169, 179,
      182, 90, 142, 158, 58, 241, 106, 97, 122, 56,
      127, 51, 54, 82, 130, 201, 237, 207, 151, 163,
      53, 166, 246, 153, 245, 180, 66, 176, 225, 141,
      215, 136, 108, 239, 242, 232, 173, 231, 167, 244,
      194, 104, 29, 185, 138, 119, 126, 72, 75, 6,
      250, 160, 46, 197, 11, 205, 31, 157, 93, 240,
      124, 154, 143, 26, 216, 85, 220, 41, 1, 102,
      13, 211, 67, 118, 255, 144, 200, 181, 7, 94,
      195, 199, 137, 253, 189, 86, 36, 129, 223, 16,
      59, 27, 155, 254, 168, 193, 98, 2, 188, 42,
      101, 32, 0, 48, 213, 121, 235, 125, 91, 103,
      212, 123, 33, 14, 133, 30, 22, 165, 131, 214,
      17, 135, 77, 187, 248, 170, 89, 109, 35, 162,
      243, 107, 161, 222, 73, 64, 236, 100, 99, 8,
      190, 47, 171, 217, 202, 60, 229, 69, 87, 61,
      150, 228, 19, 116, 34, 110
    )

    /**
     * Companion properties initialize in declaration order. UNPACK_KEYS and SUBSTITUTION are
     * declared above this line, so they are already set when unpackStrings reads them.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * Has the same nine slots as packedStrings. A slot stays null until decryptString first asks
     * for that index.
     */
    private val decodedStrings = arrayOfNulls<String>(9)

    private val logger: Logger = Logger.getInstance(Companion::class.java)
    /**
     * Seeded into stateFlow at construction, so awaitFirstState has a value from the start and
     * does not wait for a first request.
     */
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    /**
     * With a replay of one, stateFlow.first() returns the latest accepted state, which is how
     * awaitFirstState reads the current state.
     */
    private const val REPLAY = 1
    private const val EXTRA_BUFFER_CAPACITY = 10

    /** Splits the packed data into length-prefixed segments and decodes each one */
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(9)
      var count = 0
      // Each segment after the first is preceded by one char whose code is that segment's length.
      // For example, with firstLength 3, chars 0..2 form the first segment, and char 3 holds n.
      // The next segment is then chars 4..3+n, because index++ steps past the length char.
      fun unpack(data: String, firstLength: Int, key: Int) {
        var length = firstLength
        var index = -1
        while (true) {
          index++
          val chars = data.substring(index, index + length).toCharArray()
          for (j in chars.indices) {
            // The key for a position combines the call's key with one of seven per-position keys,
            // cycling. The eighth char reuses UNPACK_KEYS[0].
            chars[j] = (chars[j].code xor (key xor UNPACK_KEYS[j % 7])).toChar()
          }
          // count is shared by both unpack calls, so the second call's segments follow the
          // first's. The total must not exceed the nine slots.
          result[count++] = String(chars).intern()
          index += length
          if (index >= data.length) return
          length = data[index].code
        }
      }
      unpack("", 14, 55)
      unpack("", 34, 74)
      return result
    }

    /** Decodes an entry of the string table once and caches it */
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The id, salt and constant are combined and masked to 16 bits. The result must land in
      // 0..8, or the array access throws.
      val index = (id xor salt xor 0x32a0) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = packedStrings[index]!!.toCharArray()
        // The low byte of the first char selects the shift, so an entry must not be empty.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Each key is a byte of seed xor salt minus the shift, wrapped into 0..255. For example, a
        // byte of 10 with a shift of 20 gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the key right by three bits within a byte, then mixes in the char just
            // decoded. For example, 9 rotates to 33. Each char therefore depends on all earlier
            // chars of the same parity, so decoding must run from the start in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Once cached, later calls with the same index return this value whatever seed and salt
        // they pass.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /** [stateFlow] holds accepted states, [eventFlow] receives requested states */
  protected val stateFlow = MutableSharedFlow<ConnectionStateKind>(REPLAY, EXTRA_BUFFER_CAPACITY).apply { tryEmit(initialState) }
  private val eventFlow = MutableSharedFlow<ConnectionStateKind>(REPLAY, EXTRA_BUFFER_CAPACITY)

  init {
    // accepts requested states that pass the transition check
    scope.launch {
      // Requests are checked one at a time in arrival order. Each emit updates the replayed value
      // before the next check, so every check sees the state accepted just before it.
      eventFlow.collect { newState ->
        if (checkTransition(awaitFirstState(), newState)) stateFlow.emit(newState)
      }
    }
    // applies every accepted state
    scope.launch {
      // Receives the initial NotConnected too. A slow applyState does not hold up acceptance until
      // the buffer fills.
      stateFlow.collect { state -> applyState(state) }
    }
  }

  /**
   * Prefixes every log message this class writes.
   */
  abstract fun describe(): String

  /**
   * Shuts down with the given exit code and message.
   */
  abstract suspend fun shutdown(exitCode: Int, message: String?)

  abstract suspend fun applyState(state: ConnectionStateKind)

  /**
   * Read-only view, so outside code can observe states but cannot emit into stateFlow.
   */
  fun getSharedFlow(): SharedFlow<ConnectionStateKind> = stateFlow.asSharedFlow()

  suspend fun emitState(state: ConnectionStateKind) {
    // The message is built only when debug logging is on. The requested state is not checked here;
    // emitState returns before the check runs.
    logger.debug { describe() + decryptString(-937805850 - 24354, -937805850 - 21319, 75118040181349L.toInt()) + state }
    eventFlow.emit(state)
  }

  suspend fun awaitFirstState(): ConnectionStateKind = stateFlow.first()

  /** Returns whether [newValue] may follow [currentValue]; throws when the connection is reset or already terminated */
  private fun checkTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    logger.debug {
      describe() + decryptString(-596499570 - -9487, -596499570 - -15024, 115383699929663L.toInt()) + currentValue +
      decryptString(-596499570 - -9486, -596499570 - -19396, 115383699929663L.toInt()) + newValue
    }
    // The rules are as follows. NotConnected as a target always throws. Repeating the current
    // state returns false and is dropped. Any change away from Terminated throws. Transitions sent
    // to errorTransition are logged but still accepted. For example, Connected to Faulted is
    // accepted quietly, while Faulted to Connected logs an error and is accepted.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> unexpectedState(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Closed -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Terminated -> errorTransition(currentValue, newValue)
        }
      }
      is ConnectionStateKind.Connecting -> {
        // From Connecting, every new state other than NotConnected or a repeat is a normal outcome
        // of the attempt.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> unexpectedState(currentValue, newValue)
          is ConnectionStateKind.Connecting -> false
          is ConnectionStateKind.Connected -> true
          is ConnectionStateKind.Faulted -> true
          is ConnectionStateKind.Closed -> true
          is ConnectionStateKind.Declined -> true
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.Connected -> {
        // Connecting again while Connected is logged as an error but still goes through.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> unexpectedState(currentValue, newValue)
          is ConnectionStateKind.Connecting -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Connected -> false
          is ConnectionStateKind.Faulted -> true
          is ConnectionStateKind.Closed -> true
          is ConnectionStateKind.Declined -> true
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.Faulted -> {
        // From Faulted, Closed and Declined, only a new attempt or termination passes without an
        // error log.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> unexpectedState(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> false
          is ConnectionStateKind.Closed -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.Closed -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> unexpectedState(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Closed -> false
          is ConnectionStateKind.Declined -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.Declined -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> unexpectedState(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Closed -> errorTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> false
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.Terminated -> {
        // Terminated is final: any other target throws, and a repeat is dropped.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> transitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Connecting -> transitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Connected -> transitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Faulted -> transitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Closed -> transitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Declined -> transitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Terminated -> false
        }
      }
    }
  }

  /**
   * error throws IllegalStateException inside the eventFlow collector. This ends that collect
   * loop, so later requests are no longer checked.
   */
  private fun unexpectedState(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    error(decryptString(158987910 + 36683, -158987910 - 61836, 59077434193781L.toInt()) + currentState +
          decryptString(158987910 + 36682, 158987910 + 52597, 59077434193781L.toInt()) + newState)
  }

  /**
   * Returns true so the state is still emitted after the error is logged.
   */
  private fun errorTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    logger.error(decryptString(-696374910 - 29815, 696374910 + 18571, 100505833277357L.toInt()) + currentState +
                 decryptString(-696374910 - 29818, -696374910 - 13919, 100505833277357L.toInt()) + newState)
    return true
  }

  /**
   * Like unexpectedState, this throws out of the collector and stops further checking.
   */
  private fun transitionFromTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    error(decryptString(348252990 - 33568, 348252990 - 43597, 31744451500729L.toInt()) + currentState +
          decryptString(348252990 - 33570, 348252990 - 48391, 31744451500729L.toInt()) + newState)
  }
}
