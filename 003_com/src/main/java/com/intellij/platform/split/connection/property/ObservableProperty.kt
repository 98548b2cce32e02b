/*
 * Holds a connection state that several observers can follow, with writes checked by
 * setValueInternal under a ReentrantLock before the change Signal fires. value, set and
 * trySetValue all go through setValueInternal, and each fires the new value only after the lock is
 * released. ConnectingState is the starting value, and only reset puts it back. The error and
 * closed states are final, so later writes are either ignored or rejected. The companion rebuilds
 * the texts of the rejection messages from an encoded table and caches them.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.intellij.platform.split.connection.state.ConnectedState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Thread-safe observable property that can be advised to multiple observers.
 *
 * ## Rules
 *
 * 1. [ConnectingState] can only be set initially or via [reset].
 * 2. Once [ErrorState], [ErrorValue] or [ClosedState] is set, the value no longer changes:
 *    each new value is either ignored or rejected with an exception.
 */
class ObservableProperty<T : Any> : IProperty<T>, IPropertyViewWithFlow<T> {
  companion object {
    // String table: two segments of length-prefixed chunks, each XOR-ed with its own seed.
    private val encryptedStrings: Array<String?> = run {
      // Cycled by character index modulo 7, so j = 8 reuses chunkKeys[1], each XOR-ed with the
      // segment's seed.
      val chunkKeys = intArrayOf(43, 77, 107, 32, 24, 88, 9)
      // Has 13 slots, the same size as decryptedStrings, and decryptString reads them by slot.
      val strings = arrayOfNulls<String>(13)
      var count = 0
      // count runs across both segments, so the second segment's chunks fill the slots after the
      // first segment's.
      for ((data, seed) in listOf("" to 78, "" to 61)) {
        var length = 8
        // Starts at -1 so the first increment points at the first chunk. After each chunk,
        // position lands on the character whose code gives the next chunk's length, and the first
        // chunk is fixed at 8.
        var position = -1
        while (true) {
          position++
          val chars = data.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (seed xor chunkKeys[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          length = data[position].code
        }
      }
      strings
    }

    /** Whether [property] has not reached a final state ([ClosedState], [ErrorState], [ErrorValue]). */
    fun isOpen(property: ObservableProperty<ConnectionState>): Boolean =
      property.value.let { it !is ClosedState && it !is ErrorState && it !is ErrorValue }

    fun isConnected(property: ObservableProperty<ConnectionState>): Boolean = property.value == ConnectedState

    // Lazily filled cache of decrypted strings.
    private val decryptedStrings = arrayOfNulls<String>(13)

    /**
     * Has 256 entries and is indexed by the low byte of a slot's first character.
     */
    private val keyOffsets = intArrayOf(
      135, 79, 185, 112, 164, 228, 12, 46, 254, 60,
      62, 115, 161, 3, 52, 131, 56, 141, 96, 42,
      198, 160, 158, 206, 171, 23, 251, 201, 24, 18,
      6, 87, 109, 177, 7, 204, 103, 20, 132, 151,
      47, 75, 74, 202, 97, 222, 33, 242, 37, 211,
      106, 39, 159, 175, 195, 168, 110, 122, 252, 237,
      250, 144, 95, 0, 32, 133, 191, 105, 26, 134,
      35, 1, 53, 152, 182, 207, 246, 82, 192, 155,
      200, 172, 21, 234, 54, 199, 214, 63, 31, 146,
      11, 124, 217, 126, 130, 113, 28, 123, 70, 163,
      30, 150, 240, 232, 147, 71, 50, 184, 27, 125,
      121, 247, 181, 170, 176, 138, 180, 76, 8, 233,
      179, 220, 253, 203, 48, 44, 183, 189, 69, 120,
      61, 173, 99, 190, 72, 226, 209, 59, 137, 51,
      117, 154, 236, 80, 235, 118, 208, 193, 205, 227,
      29, 91, 213, 16, 241, 10, 68, 178, 128, 223,
      239, 15, 58, 148, 41, 194, 43, 157, 221, 85,
      153, 77, 224, 64, 81, 244, 83, 197, 245, 67,
      36, 166, 9, 5, 78, 229, 66, 255, 107, 22,
      40, 212, 49, 73, 156, 127, 94, 98, 88, 174,
      196, 86, 243, 140, 116, 188, 165, 25, 104, 231,
      89, 225, 119, 17, 169, 149, 13, 139, 57, 143,
      2, 4, 238, 102, 34, 249, 216, 187, 65, 19,
      84, 45, 90, 167, 210, 145, 111, 14, 55, 114,
      92, 136, 219, 230, 248, 93, 142, 218, 108, 100,
      101, 129, 162, 186, 38, 215
    )

    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The id, key and constant are XOR-ed and masked to 16 bits, and the result must fall in
      // 0..12 for the lookups to be in range.
      val slot = (id xor key xor 0x5bcf) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val offset = keyOffsets[chars[0].code and 0xff]
      val mixed = seed xor key
      // Two byte keys come from the low and high bytes of seed xor key, minus the same table
      // offset, and are wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits and mixes in the character just decoded. For
          // example, key 1 becomes 32 before the XOR, so each output character depends on the ones
          // before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls with the same slot return this cached value without decoding again.
      decryptedStrings[slot] = result
      return result
    }
  }

  /**
   * Guards writes to currentValue and the start of advise, but the value getter reads without it.
   */
  private val lock = ReentrantLock()

  /**
   * The unchecked cast requires T to be a type that ConnectingState belongs to.
   */
  private var currentValue: T = ConnectingState as T

  private val changeSignal = Signal<T>()

  override val change: ISource<T>
    get() = changeSignal

  override var value: T
    get() = currentValue
    set(newValue) {
      // Fires only after a real change, and outside the lock because setValueInternal has already
      // released it.
      if (setValueInternal(newValue)) {
        changeSignal.fire(newValue)
      }
    }

  override fun set(newValue: T) {
    value = newValue
  }

  /**
   * Sets [newValue] only while the current value is [ConnectingState] or [DisconnectedState]
   * and fires it if the value was changed.
   */
  fun trySetValue(newValue: T): Boolean {
    // The check and the write happen in one lock hold. setValueInternal can lock again because
    // ReentrantLock is reentrant.
    val changed: Boolean = lock.withLock {
      value.let { value -> value == ConnectingState || value == DisconnectedState } && setValueInternal(newValue)
    }
    if (!changed) return false
    changeSignal.fire(newValue)
    return true
  }

  /**
   * Being inline lets block contain non-local returns, and block runs only when trySetValue
   * reported a change.
   */
  inline fun setValueThen(newValue: T, block: () -> Unit) {
    if (!trySetValue(newValue)) return
    block()
  }

  override fun asFlow(): Flow<T> = PropertyFlow(this)

  /**
   * Returns true only when newValue was stored, and that result decides whether callers fire.
   */
  private fun setValueInternal(newValue: T): Boolean {
    val key = -471262131
    lock.withLock {
      // An equal value is a silent no-op, so repeats are never fired, even repeats of
      // ConnectingState.
      if (currentValue == newValue)
        return false

      // Throws an IllegalStateException from error for any other current value, so reset is the
      // only way back to ConnectingState.
      if (newValue == ConnectingState) {
        error(decryptString(-471251071, -471244869, key) + currentValue + decryptString(-471251066, 471255670, key))
      }

      // Any current value that is not final accepts every new value. From ErrorState, ErrorState
      // or ClosedState are ignored. From ErrorValue, ClosedState or ErrorValue are ignored. From
      // ClosedState, only ClosedState is ignored. Every other value throws.
      when (currentValue) {
        is ErrorState -> {
          when (newValue) {
            is ConnectingState -> error(decryptString(-471251065, -471251877, key))

            is ErrorState, is ClosedState -> return false

            is ErrorValue -> error(decryptString(-471251068, 471245783, key) + currentValue + decryptString(-471251067, -471263561, key) + newValue)

            is DisconnectedState -> error(decryptString(-471251062, -471268746, key) + currentValue + decryptString(-471251061, 471255669, key) + newValue)

            else -> throw NoWhenBranchMatchedException()
          }
        }

        is ErrorValue -> {
          when (newValue) {
            is ConnectingState -> error(decryptString(-471251064, 471267745, key))

            is ErrorState -> error(decryptString(-471251062, -471268746, key) + currentValue + decryptString(-471251061, 471255669, key) + newValue)

            is ClosedState, is ErrorValue -> return false

            is DisconnectedState -> error(decryptString(-471251062, -471268746, key) + currentValue + decryptString(-471251061, 471255669, key) + newValue)

            else -> throw NoWhenBranchMatchedException()
          }
        }

        is ClosedState -> {
          when (newValue) {
            is ConnectingState -> error(decryptString(-471251064, 471267745, key))

            is ErrorState, is DisconnectedState, is ErrorValue -> error(decryptString(-471251062, -471268746, key) + currentValue + decryptString(-471251061, 471255669, key) + newValue)

            is ClosedState -> return false

            else -> throw NoWhenBranchMatchedException()
          }
        }

        else -> Unit
      }

      currentValue = newValue
      return true
    }
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    // A dead lifetime neither delivers the current value nor subscribes.
    if (!lifetime.isAlive) return
    lock.withLock {
      // The handler gets the current value first and is then subscribed. Holding the lock keeps
      // setValueInternal from running between those two steps.
      handler(value)
      change.advise(lifetime, handler)
    }
  }

  /**
   * Skips the transition rules and fires nothing, so observers are not told about the reset.
   */
  fun reset() = lock.withLock { currentValue = ConnectingState as T }
}
