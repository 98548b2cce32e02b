/*
 * Connects over several transport kinds at once, keeping whichever one the concurrent attempts
 * deliver first. The registry holds the registered connection creators. connectAll launches one
 * ConnectAttempt per creator on the connection scope, and all attempts share one result future,
 * one ended-attempt counter and one nested lifetime. The attempts call back through the companion
 * helpers to register a transport, wait for its readiness, or report that they ended. Every log
 * and error text is read through decode, which fills a per-slot cache on first use.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.coroutines.ConnectionScopes
import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import com.intellij.platform.split.connection.transport.link.channel.ConnectedTransport
import com.intellij.platform.split.connection.transport.link.channel.Transport
import com.intellij.platform.split.connection.transport.link.channel.TransportHandleFactory
import com.intellij.platform.split.connection.transport.setup.errors.TransportException
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

class CreatorRegistry(private val lifetime: Lifetime) : TransportCreatorProvider {

  /**
   * Backed by a concurrent list so creators can be added while attempts run. Duplicates are kept,
   * and the list is never pruned.
   */
  private val creators: ConcurrentList<Connection> = ContainerUtil.createConcurrentList()

  /**
   * The counter lives in the companion, so it counts connectAll runs that passed the empty check
   * across every registry instance, not just this one.
   */
  fun getCounterValue(): Int = connectionCounter.get()

  /**
   * Returns a copy, so callers can't change the registry through it.
   */
  override fun getCreators(): List<Connection> = creators.toList()

  override fun addCreator(creator: Connection) {
    creators.add(creator)
  }

  override fun addCreators(creators: List<Connection>) {
    // Goes through addCreator one item at a time, so a subclass-free registry gets the same
    // duplicate-keeping behaviour for bulk adds.
    creators.forEach { addCreator(it) }
  }

  override fun getCreatorsOfType(transportType: TransportType): List<Connection> {
    return creators.filter { it.type == transportType }
  }

  override suspend fun connectAll(lifetime: Lifetime): TransportInfo {
    // Converting the Long to Int keeps only its low 32 bits. This seed is passed to each decode
    // call in this method.
    val seed = 128028740309414L.toInt()
    log.info(decode(-60161130 - 14121, -60161130 - 6237, seed) + creators.size)
    if (creators.isEmpty()) {
      // With no creators there would be no attempt to complete or fail the result, so the wait
      // would just time out. Failing here reports the problem at once.
      throw TransportException(decode(-60161130 - 14120, 60161130 + 20766, seed))
    }
    val result = CompletableFuture<TransportInfo>()
    // This is nested under the registry's own lifetime, not the lifetime parameter, which shadows
    // it. Terminating it cancels everything tied to this run without ending the registry.
    val lifetimeTerminationSource = this.lifetime.createNested()
    // getAndIncrement gives each run a distinct number for its log prefix. The first run gets 0.
    val currentCounter = connectionCounter.getAndIncrement()
    val baseMessagePrefix = decode(-60161130 - 14119, -60161130 - 3502, seed) + currentCounter
    // Logs only when the caller's lifetime ends. Nothing here links that event to stopping the
    // attempts.
    lifetime.onTermination {
      log.debug { baseMessagePrefix + decode(1294054110 + 10660, -1294054110 + 5429, 3103967297882L.toInt()) }
    }

    // Shared by all attempts of this run. terminateCreator compares it with the creator count to
    // tell when every attempt has failed.
    val terminatedCount = AtomicInteger(0)
    // Iterates over a snapshot, so creators added during the loop don't get an attempt in this
    // run.
    for (creator in creators.toList()) {
      val creatingMessagePrefix = decode(-60161130 - 14134, 60161130 + 24444, seed) + creator.type.stringId +
                                  decode(-60161130 - 14133, -60161130 - 17344, seed) + currentCounter
      log.debug { creatingMessagePrefix + decode(-60161130 - 14132, -60161130 - 12408, seed) + creator.name }
      // Each attempt runs as its own coroutine, so a slow creator doesn't delay the others. This
      // method only waits on the shared future.
      ConnectionScopes.service().scope.launch(ConnectionScopes.dispatcher()) {
        ConnectAttempt(lifetimeTerminationSource, creator, creatingMessagePrefix, currentCounter, this@CreatorRegistry, result,
                       terminatedCount, baseMessagePrefix).run()
      }
    }

    val readyTimeout = ConnectionSettings.connectTimeout.value
    log.info(baseMessagePrefix + decode(-60161130 - 14131, -60161130 - 12823, seed) + readyTimeout +
             decode(-60161130 - 14130, 60161130 + 33290, seed))
    // Returns null only when the timeout runs out. If terminateCreator has completed the future
    // exceptionally, await throws that TransportException instead, and it propagates from here
    // unchanged.
    val transportInfo = withTimeoutOrNull(readyTimeout) {
      result.await()
    }
    if (transportInfo != null) {
      log.info(baseMessagePrefix + decode(-60161130 - 14128, 60161130 + 18492, seed) + transportInfo.name)
      return transportInfo
    }
    else {
      // On timeout, this terminates the nested lifetime so the still-running attempts are torn
      // down before the failure is reported. On success it is left alive.
      lifetimeTerminationSource.terminate()
      throw IllegalStateException(decode(-60161130 - 14129, 60161130 + 11897, seed) + readyTimeout)
    }
  }

  private fun registerTransport(creatingMessagePrefix: String, transportInfo: TransportInfo) {
    log.info(creatingMessagePrefix + decode(-676714410 - 9668, 676714410 + 2978, 62148853473100L.toInt()) + transportInfo.name)

    // Builds a handle from the transport's source. The cast throws ClassCastException if the
    // factory returns something that is not a Transport.
    val transport = TransportHandleFactory.create(transportInfo.transportSource)
    transportInfo.connectedTransport.attach(transport as Transport)
  }

  /**
   * @return whether the transport is ready
   */
  private suspend fun awaitReady(creatingMessagePrefix: String, transportInfo: TransportInfo): Boolean {
    val seed = 80349933381890L.toInt()
    val readyTimeout = ConnectionSettings.readyTimeout.value
    log.info(creatingMessagePrefix + decode(314830140 - 47199, -314830140 + 57574, seed) + transportInfo.name +
             decode(314830140 - 47198, 314830140 - 54688, seed) + readyTimeout)
    // Waits for the connected transport's readiness with its own readyTimeout. This is separate
    // from the connect timeout used in connectAll.
    val ack = withTimeoutOrNull(readyTimeout) {
      transportInfo.connectedTransport.waitOnReady()
    }
    if (ack == null) {
      log.debug { creatingMessagePrefix + decode(314830140 - 47197, -314830140 + 49310, seed) + readyTimeout }
      return false
    }

    // A ConnectedTransport answer still counts only if its isReady is true. Any other non-null
    // answer is logged as unexpected and treated as not ready.
    return if (ack is ConnectedTransport) {
      ack.isReady
    }
    else {
      log.warn(creatingMessagePrefix + decode(314830140 - 47204, -314830140 + 59455, seed) + ack)
      false
    }
  }

  companion object {
    // Message texts are kept encoded and decoded on first use.
    private val CHUNK_MASK = intArrayOf(101, 123, 4, 80, 104, 25, 26)

    private val KEY_TABLE = intArrayOf(
      225, 201, 83, 237, 69, 202, 33, 243, 124, 19,
      181, 249, 143, 209, 130, 250, 48, 44, 235, 244,
      252, 49, 4, 68, 170, 94, 50, 251, 245, 30,
      207, 223, 8, 17, 5, 36, 60, 218, 212, 82,
      55, 247, 158, 107, 185, 187, 137, 160, 168, 224,
      144, 195, 74, 58, 14, 213, 132, 97, 40, 138,
      222, 16, 206, 47, 6, 210, 91, 120, 150, 227,
      106, 52, 80, 180, 128, 211, 119, 149, 179, 65,
      102, 22, 217, 129, 90, 161, 99, 233, 246, 75,
      73, 63, 157, 239, 67, 101, 115, 89, 81, 98,
      248, 104, 29, 93, 164, 167, 3, 241, 66, 197,
      85, 100, 10, 46, 219, 95, 54, 41, 234, 141,
      186, 196, 242, 191, 11, 159, 122, 96, 15, 87,
      231, 118, 214, 216, 18, 71, 126, 174, 43, 177,
      131, 232, 189, 175, 193, 35, 1, 56, 163, 153,
      221, 142, 240, 109, 146, 64, 34, 86, 190, 200,
      156, 7, 155, 61, 92, 31, 123, 145, 57, 140,
      215, 253, 103, 59, 220, 171, 110, 13, 183, 135,
      134, 147, 184, 236, 162, 114, 53, 88, 228, 45,
      0, 20, 39, 139, 133, 42, 176, 28, 192, 84,
      229, 23, 152, 136, 154, 148, 9, 166, 27, 24,
      25, 238, 105, 76, 198, 204, 70, 108, 72, 172,
      77, 173, 38, 26, 113, 165, 169, 230, 205, 199,
      2, 62, 12, 112, 188, 208, 21, 117, 178, 151,
      51, 116, 78, 194, 182, 37, 254, 79, 203, 125,
      255, 127, 226, 121, 111, 32
    )

    /**
     * Filled once in init, with indices matching the slots decode computes. Slots that unpack
     * doesn't reach stay null.
     */
    private val encodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(27)
      // unpack returns the next free index, so the second call appends after the first. Both calls
      // use the same 27-slot array.
      val count = unpack("", 103, strings, 0)
      unpack("", 63, strings, count)
      encodedStrings = strings
    }

    /**
     * A lazily filled cache, one entry per slot of encodedStrings. Concurrent first uses may each
     * decode the same slot, but both store an equal interned string.
     */
    private val decodedStrings = arrayOfNulls<String>(27)

    private val connectionCounter = AtomicInteger(0)

    /** Ends one creator's attempt; once every creator of [registry] has ended without a transport, [result] fails. */
    internal fun terminateCreator(counter: AtomicInteger, registry: CreatorRegistry, result: CompletableFuture<TransportInfo>,
                                  hostName: String, retryCount: Int, label: String, connection: Connection,
                                  lifetime: LifetimeDefinition) {
      val finishSeed = 84693164788023L.toInt()
      log.debug { label + decode(-704763390 + 60140, 704763390 - 65116, finishSeed) + connection.name }
      // Ends this attempt's own lifetime before counting it as ended, so its resources are
      // released even when other attempts are still running.
      lifetime.terminate(true)
      // The count is compared with the registry's current creator list size when this line runs,
      // and the future fails only on the increment that makes the two equal. If a transport
      // already completed the future, completeExceptionally has no effect.
      if (counter.incrementAndGet() == registry.creators.size) {
        result.completeExceptionally(
          TransportException(
            hostName + decode(-704763390 + 60127, 704763390 - 56212, finishSeed) + registry.creators.size +
            decode(-704763390 + 60126, 704632320 + 56950, finishSeed) + retryCount +
            decode(-704763390 + 60129, -704763390 + 56000, finishSeed)
          )
        )
      }
    }

    internal fun registerTransportFor(registry: CreatorRegistry, label: String, transport: TransportInfo) =
      registry.registerTransport(label, transport)

    internal suspend fun awaitReadyFor(registry: CreatorRegistry, label: String, transport: TransportInfo): Boolean =
      registry.awaitReady(label, transport)

    /**
     * Splits blob into chunks. The first chunk is 21 characters long, and each later chunk's
     * length is the code of the single character that follows the previous chunk. The loop stops
     * once the position reaches the end of blob.
     */
    private fun unpack(blob: String, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = 21
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the key combined with a mask entry that cycles every 7
          // characters. Index 9, for example, uses CHUNK_MASK[2].
          chars[index] = (chars[index].code xor (key xor CHUNK_MASK[index % 7])).toChar()
          index++
        }
        while (index < chars.size)
        target[count++] = String(chars).intern()
        position += chunkLength
        if (position >= blob.length) {
          return count
        }
        chunkLength = blob[position].code
      }
    }

    private fun decode(index: Int, key: Int, seed: Int): String {
      // The AND keeps only the low 16 bits of the combined value, and the result is used directly
      // as the array slot.
      val slot = (index xor seed xor 0xffff9dce.toInt()) and 0xffff
      var value = decodedStrings[slot]
      if (value == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Subtracting the table shift can go negative, and adding 256 wraps it back into 0..255.
        // For example, 10 - 20 = -10 becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The even and odd positions each keep their own key. After each character, the key is
            // rotated right by 3 within a byte and mixed with the decoded character, so each
            // output depends on the characters before it at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        value = String(chars).intern()
        decodedStrings[slot] = value
      }
      return value
    }
  }
}
