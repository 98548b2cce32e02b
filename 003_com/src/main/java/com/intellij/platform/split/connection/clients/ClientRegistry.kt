/*
 * Keeps a concurrent map from ClientId to WireEntry and runs up to two periodic sweeps that remove
 * entries. register ties each entry to its connection lifetime, so the entry leaves the map when
 * that lifetime ends, and every removal path ends in removeEntry, which terminates the connection
 * lifetime on the EDT. stampLastUsed and clearEntry set or clear an entry's lastUsed stamp, which
 * both sweeps read: the idle sweep compares it with the idle timeout, and the size sweep only
 * looks at stamped entries. Both sweeps run on the IO dispatcher for as long as the registry
 * lifetime is alive. Log texts are decoded on demand from a string table in the companion object.
 */
package com.intellij.platform.split.connection.clients

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import com.intellij.platform.split.connection.registry.TransportInfo
import app.reflect.MemberLookup
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.TestOnly
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration

/**
 * Registry keyed by ClientId.
 * Stores runtime entries with their lifetimes.
 * Provides expiration based on last-used timestamps and eviction of oversized entries,
 * with automatic per-entry lifetime attachment.
 */
class ClientRegistry(
  internal val lifetime: Lifetime,
  private val autoConnect: Boolean = true,
  private val autoReconnect: Boolean = false,
  private val idleTimeout: Duration? = null,
  private val cleanupInterval: Duration? = null,
  private val sizeLimit: Long? = null,
) {
  // State
  private val entries = ConcurrentHashMap<ClientId, WireEntry>()
  /**
   * Throws IllegalStateException when no idle timeout was given; there is no settings fallback,
   * unlike the two getters below.
   */
  private fun getIdleTimeout(): Duration = idleTimeout ?: error(decrypt(-610742361, 610745009, 58754541869722L.toInt()))
  /**
   * A null constructor value falls back to the shared ConnectionSettings value, read again on
   * every call rather than cached.
   */
  private fun getCleanupInterval(): Duration = cleanupInterval ?: ConnectionSettings.cleanupInterval().value.toJavaDuration()
  private fun getSizeLimit(): Long = sizeLimit ?: ConnectionSettings.sizeLimit().value

  init {
    val seed = 86878611474285L
    run {
      val logger = LOG
      // The message is built only when debug logging is on, so the table lookups and duration
      // formatting are skipped otherwise.
      if (logger.isDebugEnabled) {
        logger.debug(decrypt(13013591, 13029810, seed.toInt()) + autoConnect +
                     decrypt(13013588, 13041612, seed.toInt()) + autoReconnect +
                     decrypt(13013589, -13027811, seed.toInt()) + idleTimeout?.let { Formats.formatDuration(it) } +
                     decrypt(13013586, -13030225, seed.toInt()) + cleanupInterval?.let { Formats.formatDuration(it) } +
                     decrypt(13013587, -13032962, seed.toInt()) + sizeLimit, null)
      }
    }
    // Logs once, when the registry lifetime terminates.
    this.lifetime.onTermination { LOG.info(decrypt(154491728, -154485403, 72357468524071L.toInt())) }
    if (autoReconnect) {
      // Fails early when idle expiration is requested without an idle timeout
      getIdleTimeout()
      // Runs on the registry lifetime, so the loop's coroutine ends together with the registry.
      lifetime.launch(Dispatchers.IO) { runCleanupLoop(lifetime) }
    }
    // autoConnect starts the size-based sweep; it is independent of the idle sweep above and can
    // run alongside it.
    if (autoConnect) lifetime.launch(Dispatchers.IO) { cleanupLoop(lifetime) }
  }

  /**
   * Effective cleanup interval: the constructor value, or the settings value when none was given.
   */
  internal val duration: Duration get() = getCleanupInterval()

  fun count(): Int = entries.size

  // Queries
  fun containsClient(clientId: ClientId): Boolean {
    // A plain key check: it neither stamps lastUsed nor creates an entry.
    val seed = 41566324548611L
    val result = entries.containsKey(clientId)
    LOG.info(decrypt(-368938703, 368956883, seed.toInt()) + clientId.value + decrypt(-368938702, 368958051, seed.toInt()) + result)
    return result
  }

  /**
   * Throws IllegalStateException naming the client id when no entry is registered; disconnect and
   * isExpiredById depend on this to fail on unknown ids.
   */
  fun getEntryOrThrow(clientId: ClientId): WireEntry {
    val seed = 26842500141821L
    return findEntry(clientId)
           ?: error(decrypt(-1045461046, -1045459109, seed.toInt()) + clientId.value + decrypt(-1045461045, -1045450160, seed.toInt()))
  }

  /**
   * Every lookup is logged at info level, including those made internally by getOrCreateEntry,
   * getClientState, touch, release and drop.
   */
  fun findEntry(clientId: ClientId): WireEntry? {
    val seed = 20646986494100L
    val result = entries[clientId]
    LOG.info(decrypt(1078699425, 1078694310, seed.toInt()) + clientId.value + decrypt(1078699424, -1078696349, seed.toInt()) + result)
    return result
  }

  /**
   * The predicate sees each key and entry; the returned list is a new collection, so later
   * registry changes do not show up in it.
   */
  fun filterEntries(filter: (ClientId, WireEntry) -> Boolean): List<WireEntry> =
    entries.filter { filter(it.key, it.value) }.values.filterNotNull()

  /**
   * Returns null in two cases: no entry is registered for the id, or the entry's state has no
   * transport. Each case logs its own message.
   */
  fun getClientState(clientId: ClientId): TransportInfo? {
    val seed = 130807804542777L
    LOG.info(decrypt(280570387, 280584253, seed.toInt()) + clientId.value)
    val entry = findEntry(clientId) ?: run {
      LOG.info(decrypt(280570384, 280579359, seed.toInt()) + clientId.value + decrypt(280570385, -280581275, seed.toInt()))
      return null
    }
    val result = entry.info.state.transport ?: run {
      LOG.info(decrypt(280570390, 280560614, seed.toInt()) + entry.info.state.name)
      return null
    }
    LOG.info(decrypt(280570391, 280568352, seed.toInt()) + clientId.value)
    return result
  }

  /**
   * The creator runs only when no entry is found. If another thread registers the same id between
   * the lookup and register, the check in register throws and the created entry is not stored.
   */
  fun getOrCreateEntry(clientId: ClientId, creator: () -> WireEntry): WireEntry =
    findEntry(clientId) ?: creator().also { entry -> register(clientId, entry) }

  /**
   * Copies the values, so callers can iterate while entries are added or removed.
   */
  fun getAllEntries(): List<WireEntry> = entries.values.toList()

  // Registration and lifecycle
  fun register(clientId: ClientId, wireEntry: WireEntry) {
    val seed = 106793763893248L
    val entryName = wireEntry.info.state.entryId
    LOG.info(decrypt(-597924574, 597929805, seed.toInt()) + entryName +
             decrypt(-597924575, 597950169, seed.toInt()) + clientId.value +
             decrypt(-597924576, -597937193, seed.toInt()))
    // The opening block runs only while the entry's connection lifetime is alive; the closing
    // block runs when that lifetime terminates, which keeps map membership in step with the
    // connection.
    wireEntry.info.connection.lifetime.bracketIfAlive({
                                                        val openingSeed = 107532751512724L
                                                        val previous = entries.putIfAbsent(clientId, wireEntry)
                                                        // On a duplicate id the existing entry stays in
                                                        // place and registration fails with
                                                        // IllegalStateException, naming both entry ids.
                                                        check(previous == null) {
                                                          decrypt(-344673822, -344660798, openingSeed.toInt()) + clientId.value +
                                                          decrypt(-344673823, 344674886, openingSeed.toInt()) + previous!!.info.state.entryId +
                                                          decrypt(-344673824, 344661373, openingSeed.toInt())
                                                        }
                                                      }) {
      val closingSeed = 715670174878L
      // Also runs after removeEntry has already removed the key, because removeEntry terminates
      // this same lifetime; the second remove is then a no-op.
      entries.remove(clientId)
      LOG.info(decrypt(-1589368407, -1589370568, closingSeed.toInt()) + clientId.value + decrypt(-1589368331, 1589376218, closingSeed.toInt()))
    }
    LOG.info(decrypt(-597924569, 597932006, seed.toInt()) + entryName +
             decrypt(-597924570, -597920335, seed.toInt()) + clientId.value +
             decrypt(-597924571, -597936144, seed.toInt()))
  }

  /**
   * Unlike release, an unknown id throws through getEntryOrThrow.
   */
  fun disconnect(clientId: ClientId) {
    LOG.info(decrypt(-1516272497, 1516257389, 105976801759659L.toInt()) + clientId.value)
    removeEntry(getEntryOrThrow(clientId))
  }

  private fun removeEntry(wireEntry: WireEntry) {
    val seed = 9367857887354L
    val info = wireEntry.info
    // Removes by the key held in the entry's own state, not by any id the caller passed.
    val removed = entries.remove(info.state.key)
    LOG.info(decrypt(534211937, 534192684, seed.toInt()) + info.state.entryId +
             decrypt(534211936, -534200072, seed.toInt()) + wireEntry.info.state.key.value)
    // Termination is dispatched to the EDT with ModalityState.any, so it is not held back by a
    // modal dialog. The map entry is already gone before it runs, and if the key was absent,
    // removed is null and nothing is terminated.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      removed?.info?.connection?.lifetime?.terminate()
    }
  }

  /**
   * The lenient form of disconnect: an unknown id is logged and ignored.
   */
  fun release(clientId: ClientId) {
    val seed = 60738372878685L
    LOG.info(decrypt(-1054616507, 1054635059, seed.toInt()) + clientId.value)
    val entry = findEntry(clientId)
    LOG.info(decrypt(-1054616470, -1054614277, seed.toInt()) + clientId.value +
             decrypt(-1054616510, -1054620099, seed.toInt()) + (entry != null))
    if (entry == null) return
    removeEntry(entry)
  }

  /**
   * An unknown id is logged and ignored; otherwise the entry's lastUsed is refreshed.
   */
  fun touch(id: ClientId) {
    val seed = 105542211133270L
    LOG.info(decrypt(1979763272, -1979768896, seed.toInt()) + id.value + decrypt(1979763275, 1979771556, seed.toInt()))
    val entry = findEntry(id) ?: run {
      LOG.info(decrypt(1979763297, 1979761392, seed.toInt()) + id.value + decrypt(1979763274, 1979770669, seed.toInt()))
      return
    }
    stampLastUsed(entry)
  }

  fun stampLastUsed(entry: WireEntry) {
    val seed = 116685578692893L
    val args = MemberLookup.emptyArgs()
    // The time source is a static method resolved through MemberLookup and invoked with no
    // arguments; its Long result is used as epoch milliseconds, as the Instant.ofEpochMilli
    // formatting shows.
    val method = MemberLookup.getMethod(-1688472183827177987L, seed)
    val time = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception the invoked method threw, so callers see it instead of the
      // reflection wrapper.
      throw e.targetException
    }
    LOG.info(decrypt(-92799985, 92822181, seed.toInt()) + entry.info.state.entryId +
             decrypt(-92799988, 92815367, seed.toInt()) + FORMATTER.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(time)) +
             decrypt(-92799987, 92815854, seed.toInt()) + time)
    // Gives the entry a fresh idle window and makes it visible to the size sweep again if
    // clearEntry had cleared it.
    entry.lastUsed = time
  }

  // Expiration and eviction
  private fun expireIfIdle(wireEntry: WireEntry) {
    // Removes the entry through removeEntry when isExpired says so; otherwise only logs.
    val seed = 60228190135510L
    val entryName = wireEntry.info.state.entryId
    LOG.debug { decrypt(-136252991, 136266081, seed.toInt()) + entryName + decrypt(-136252992, 136258151, seed.toInt()) }
    if (isExpired(wireEntry)) {
      LOG.info(decrypt(-136252989, -136278450, seed.toInt()) + entryName +
               decrypt(-136252963, 136255544, seed.toInt()) + Formats.formatDuration(getIdleTimeout()) +
               decrypt(-136252964, -136266433, seed.toInt()))
      removeEntry(wireEntry)
    }
    else {
      LOG.debug { decrypt(-136252989, -136278450, seed.toInt()) + entryName + decrypt(-136252990, 136249917, seed.toInt()) }
    }
  }

  private fun evictIfOversized(wireEntry: WireEntry) {
    val seed = 75885349510614L
    val entryName = wireEntry.info.state.entryId
    LOG.debug { decrypt(1867319491, 1867347790, seed.toInt()) + entryName + decrypt(1867319519, -1867323097, seed.toInt()) }
    // Entries with no lastUsed stamp, either never stamped or cleared by clearEntry, are never
    // evicted for size.
    if (wireEntry.lastUsed == null) {
      LOG.debug { decrypt(1867319491, 1867347790, seed.toInt()) + entryName + decrypt(1867319518, -1867321701, seed.toInt()) }
      return
    }
    val size = wireEntry.info.state.size
    // The comparison is strict, so an entry whose size equals the limit stays.
    if (size > getSizeLimit()) {
      LOG.info(decrypt(1867319491, 1867347790, seed.toInt()) + entryName +
               decrypt(1867319515, 1867320862, seed.toInt()) + describeSize(size) +
               decrypt(1867319514, -1867324487, seed.toInt()) + describeSize(getSizeLimit()))
      removeEntry(wireEntry)
    }
    else {
      LOG.debug {
        decrypt(1867319491, 1867347790, seed.toInt()) + entryName +
        decrypt(1867319513, -1867344606, seed.toInt()) + describeSize(size) +
        decrypt(1867319512, -1867325357, seed.toInt()) + describeSize(getSizeLimit())
      }
    }
  }

  /**
   * ConcurrentHashMap iteration is weakly consistent, so removing entries inside the loop does not
   * throw ConcurrentModificationException.
   */
  fun expireAll() {
    LOG.debug { decrypt(1088385626, 1088388548, 119452718819161L.toInt()) + entries.size }
    entries.values.forEach { expireIfIdle(it) }
  }

  /**
   * The size counterpart of expireAll, run by cleanupLoop.
   */
  private fun evictAllStale() {
    LOG.debug { decrypt(-1604858505, -1604852688, 119484385319030L.toInt()) + entries.size }
    entries.values.forEach { evictIfOversized(it) }
  }

  /**
   * Despite removing nothing, this only clears the timestamp; an unknown id is ignored.
   */
  fun drop(id: ClientId) {
    val entry = findEntry(id) ?: return
    clearEntry(entry)
  }

  fun clearEntry(wireEntry: WireEntry) {
    val seed = 98029814037696L
    LOG.info(decrypt(1480468949, 1480480344, seed.toInt()) + wireEntry.info.state.entryId + decrypt(1480468928, -1480479585, seed.toInt()))
    // A null lastUsed exempts the entry from both the idle and the size sweep until it is stamped
    // again.
    wireEntry.lastUsed = null
  }

  @TestOnly
  fun isRegisteredForTest(clientId: ClientId): Boolean = isExpiredById(clientId)

  /**
   * Throws through getEntryOrThrow when the id is not registered.
   */
  private fun isExpiredById(id: ClientId): Boolean = isExpired(getEntryOrThrow(id))

  /**
   * Returns true only when an idle timeout is configured, the entry has a lastUsed stamp, and the
   * current time has reached the stamp plus the timeout.
   */
  private fun isExpired(wireEntry: WireEntry): Boolean {
    val seed = 50544860021905L
    val name = wireEntry.info.state.entryId
    LOG.debug { decrypt(1684885892, 1684876809, seed.toInt()) + name + decrypt(1684885910, 1684881858, seed.toInt()) }
    // No expiration configured -> do not expire
    if (idleTimeout == null) {
      LOG.debug { decrypt(1684885892, 1684876809, seed.toInt()) + name + decrypt(1684885911, 1684877764, seed.toInt()) }
      return false
    }
    // An unstamped entry counts as not expired.
    val lastUsed = wireEntry.lastUsed ?: run {
      LOG.info(decrypt(1684885892, 1684876809, seed.toInt()) + name + decrypt(1684885908, 1684893765, seed.toInt()))
      return false
    }
    // Example: lastUsed 1,000,000 ms with a 5-minute timeout gives a deadline of 1,000,000 +
    // 300,000 = 1,300,000 ms.
    val deadline = lastUsed + getIdleTimeout().toMillis()
    val args = MemberLookup.emptyArgs()
    val method = MemberLookup.getMethod(4980155013260177521L, seed)
    val now = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Continuing the example, now = 1,180,000 gives remaining 120 s and remainingMinutes 2, so the
    // entry stays. At now = 1,300,000 the entry expires.
    if (now < deadline) {
      val remaining = (deadline - now) / 1000
      val remainingMinutes = remaining / 60
      LOG.debug {
        decrypt(1684885892, 1684876809, seed.toInt()) + name +
        decrypt(1684885909, 1684884636, seed.toInt()) + remaining +
        decrypt(1684885994, -1684889111, seed.toInt()) + remainingMinutes +
        decrypt(1684885995, 1684883432, seed.toInt())
      }
      return false
    }
    LOG.info(decrypt(1684885892, 1684876809, seed.toInt()) + name + decrypt(1684885992, 1684897219, seed.toInt()) + wireEntry)
    return true
  }

  /**
   * Idle-timeout sweep, started when autoReconnect is set. Callers may pass a delay other than the
   * configured interval.
   */
  internal suspend fun runCleanupLoop(
    lifetime: Lifetime,
    delay: Duration = getCleanupInterval(),
  ) {
    loopWhileAlive(lifetime, delay, decrypt(300098546, -300095256, 96774503216778L.toInt())) {
      expireAll()
    }
  }

  /**
   * Size-limit sweep, started when autoConnect is set; its delay is chosen the same way as
   * runCleanupLoop's.
   */
  internal suspend fun cleanupLoop(
    lifetime: Lifetime,
    delay: Duration = getCleanupInterval(),
  ) {
    loopWhileAlive(lifetime, delay, decrypt(-136700480, 136683460, 9302762457279L.toInt())) {
      evictAllStale()
    }
  }

  private suspend fun loopWhileAlive(
    lifetime: Lifetime,
    delay: Duration,
    moniker: String,
    action: () -> Unit,
  ) {
    val seed = 11116384090607L
    LOG.info(decrypt(1008725137, -1008710030, seed.toInt()) + moniker + decrypt(1008725138, 1008701759, seed.toInt()) + delay)
    // The loop stops when the lifetime ends or the coroutine is cancelled; both conditions are
    // checked before each pass.
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        // The first pass runs at once; the delay comes only after each pass.
        action()
      }
      catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine can end rather than being logged as a failure.
        throw e
      }
      catch (t: Throwable) {
        // Any other failure is logged and the loop continues, so one bad entry does not stop later
        // sweeps.
        LOG.error(decrypt(1008725139, -1008712352, seed.toInt()) + moniker + decrypt(1008725148, 1008699836, seed.toInt()) + t.message, t)
      }
      // A suspending, cancellable delay, so terminating the lifetime also interrupts the wait.
      kotlinx.coroutines.time.delay(delay)
    }
  }

  /**
   * Integer division truncates: 1,572,864 bytes gives 1, and 5,242,880 bytes gives 5.
   */
  private fun bytesToMegabytes(bytes: Long): Long = bytes / 1024 / 1024

  /**
   * Combines the raw byte count with its truncated megabyte value for the eviction log lines.
   */
  private fun describeSize(bytesSize: Long): String {
    val seed = 109090568317805L
    return "$bytesSize${decrypt(-1600995812, -1600988135, seed.toInt())}${bytesToMegabytes(bytesSize)}${decrypt(-1600995811, 1600994209, seed.toInt())}"
  }

  companion object {
    /**
     * Both arrays share the same indices: the first is filled once in init, and the second caches
     * decoded results and starts out all null.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>
    /**
     * Shared by stampLastUsed, which applies withZone to get a zoned copy; DateTimeFormatter is
     * immutable, so this instance is never changed.
     */
    private val FORMATTER: DateTimeFormatter
    private val LOG = Logger.getInstance(ClientRegistry::class.java)

    /** While set, the cleanup loops do not start. */
    @Volatile
    internal var guard: Any? = null

    init {
      // Unpacks the string table: two segments of length-prefixed chunks, each xor-masked
      val strings = arrayOfNulls<String>(82)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var segmentKey = 99
      var secondSegment = false
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask cycles with period 7 over the character index and is combined with the
          // current segment's key, so equal characters at different positions encode differently.
          val mask = when (index % 7) { 0 -> 65; 1 -> 7; 2 -> 114; 3 -> 31; 4 -> 57; 5 -> 27; else -> 110 }
          chars[index] = (chars[index].code xor (segmentKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The character right after a chunk gives the next chunk's length, and the loop's
          // position++ then skips past it.
          chunkLength = data[position].code
          continue
        }
        // Reaching the end of the second segment ends unpacking; reaching the end of the first
        // switches data, chunk length and key.
        if (secondSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 26
        position = -1
        segmentKey = 108
        secondSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(82)
      FORMATTER = DateTimeFormatter.ofPattern(decrypt(-113851534, 113841961, 51024097629720L.toInt()))
    }

    /**
     * Returns the shared formatter without a zone; callers that need zoned output must add one, as
     * stampLastUsed does.
     */
    fun getFormatter(): DateTimeFormatter {
      return FORMATTER
    }

    // Decodes one entry of the string table on first use and caches it
    private fun decrypt(selector: Int, keySource: Int, seed: Int): String {
      // The index uses the selector, the caller's seed and a fixed constant, so the same selector
      // with a different seed points at a different table slot.
      val index = (selector xor seed xor 0x153b) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character picks a per-string key from this fixed
        // table; any value outside 0 to 254 maps to 255.
        val tableKey = when (chars[0].code and 0xff) {
          0 -> 136; 1 -> 80; 2 -> 242; 3 -> 191; 4 -> 52; 5 -> 124; 6 -> 161; 7 -> 103
          8 -> 198; 9 -> 179; 10 -> 174; 11 -> 204; 12 -> 58; 13 -> 99; 14 -> 199; 15 -> 250
          16 -> 225; 17 -> 159; 18 -> 200; 19 -> 43; 20 -> 163; 21 -> 54; 22 -> 141; 23 -> 20
          24 -> 22; 25 -> 217; 26 -> 104; 27 -> 57; 28 -> 139; 29 -> 202; 30 -> 221; 31 -> 44
          32 -> 226; 33 -> 66; 34 -> 224; 35 -> 153; 36 -> 62; 37 -> 130; 38 -> 125; 39 -> 197
          40 -> 166; 41 -> 165; 42 -> 216; 43 -> 170; 44 -> 140; 45 -> 158; 46 -> 135; 47 -> 31
          48 -> 113; 49 -> 93; 50 -> 254; 51 -> 185; 52 -> 26; 53 -> 236; 54 -> 209; 55 -> 214
          56 -> 0; 57 -> 208; 58 -> 237; 59 -> 155; 60 -> 238; 61 -> 230; 62 -> 35; 63 -> 190
          64 -> 137; 65 -> 12; 66 -> 96; 67 -> 192; 68 -> 147; 69 -> 64; 70 -> 19; 71 -> 241
          72 -> 69; 73 -> 32; 74 -> 156; 75 -> 143; 76 -> 228; 77 -> 239; 78 -> 146; 79 -> 76
          80 -> 120; 81 -> 169; 82 -> 176; 83 -> 240; 84 -> 78; 85 -> 68; 86 -> 253; 87 -> 151
          88 -> 181; 89 -> 105; 90 -> 175; 91 -> 13; 92 -> 246; 93 -> 63; 94 -> 183; 95 -> 70
          96 -> 84; 97 -> 94; 98 -> 138; 99 -> 28; 100 -> 131; 101 -> 16; 102 -> 74; 103 -> 10
          104 -> 25; 105 -> 231; 106 -> 15; 107 -> 134; 108 -> 142; 109 -> 223; 110 -> 164; 111 -> 196
          112 -> 40; 113 -> 119; 114 -> 106; 115 -> 247; 116 -> 77; 117 -> 36; 118 -> 101; 119 -> 9
          120 -> 81; 121 -> 83; 122 -> 5; 123 -> 51; 124 -> 86; 125 -> 173; 126 -> 111; 127 -> 129
          128 -> 229; 129 -> 79; 130 -> 47; 131 -> 160; 132 -> 233; 133 -> 2; 134 -> 145; 135 -> 243
          136 -> 49; 137 -> 97; 138 -> 178; 139 -> 85; 140 -> 37; 141 -> 46; 142 -> 187; 143 -> 42
          144 -> 89; 145 -> 7; 146 -> 24; 147 -> 193; 148 -> 171; 149 -> 91; 150 -> 218; 151 -> 148
          152 -> 98; 153 -> 245; 154 -> 123; 155 -> 61; 156 -> 205; 157 -> 38; 158 -> 55; 159 -> 206
          160 -> 201; 161 -> 249; 162 -> 182; 163 -> 59; 164 -> 33; 165 -> 45; 166 -> 234; 167 -> 210
          168 -> 152; 169 -> 154; 170 -> 207; 171 -> 114; 172 -> 67; 173 -> 27; 174 -> 203; 175 -> 215
          176 -> 50; 177 -> 107; 178 -> 102; 179 -> 72; 180 -> 112; 181 -> 122; 182 -> 95; 183 -> 75
          184 -> 167; 185 -> 53; 186 -> 65; 187 -> 144; 188 -> 90; 189 -> 109; 190 -> 87; 191 -> 60
          192 -> 100; 193 -> 4; 194 -> 118; 195 -> 132; 196 -> 6; 197 -> 23; 198 -> 128; 199 -> 150
          200 -> 162; 201 -> 180; 202 -> 227; 203 -> 149; 204 -> 92; 205 -> 48; 206 -> 117; 207 -> 127
          208 -> 73; 209 -> 56; 210 -> 110; 211 -> 34; 212 -> 126; 213 -> 213; 214 -> 17; 215 -> 195
          216 -> 108; 217 -> 71; 218 -> 115; 219 -> 82; 220 -> 186; 221 -> 8; 222 -> 168; 223 -> 18
          224 -> 11; 225 -> 248; 226 -> 194; 227 -> 133; 228 -> 3; 229 -> 220; 230 -> 188; 231 -> 189
          232 -> 88; 233 -> 211; 234 -> 41; 235 -> 222; 236 -> 235; 237 -> 172; 238 -> 30; 239 -> 184
          240 -> 1; 241 -> 21; 242 -> 177; 243 -> 121; 244 -> 212; 245 -> 14; 246 -> 219; 247 -> 232
          248 -> 116; 249 -> 39; 250 -> 252; 251 -> 244; 252 -> 251; 253 -> 157; 254 -> 29
          else -> 255
        }
        // Even and odd positions start from separate keys: the low byte and the second byte of
        // keySource xor seed, each minus the table key and wrapped into 0..255. For example, a low
        // byte of 10 with a table key of 30 gives -20 + 256 = 236.
        val mixed = keySource xor seed
        var evenKey = (mixed and 0xff) - tableKey
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
        if (oddKey < 0) oddKey += 256
        // After each character is decoded, its key is rotated right by 3 bits within a byte and
        // mixed with the decoded character. Each result therefore depends on all earlier
        // characters of the same parity, and decoding must run front to back.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
