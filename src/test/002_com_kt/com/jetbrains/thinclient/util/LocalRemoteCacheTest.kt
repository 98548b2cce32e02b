/*
 * Checks LocalRemoteCache, which pairs a typed local cache with a byte-array remote cache through
 * two DataExternalizers, and checks the low-memory behaviour of InMemoryPersistentManagedCache.
 * Puts, gets and removes go through the paired cache. A second pairing over a fresh local cache
 * and the same remote is expected to fill the local side in the background, so the test polls for
 * it. Each test owns a coroutine scope and cancels it in finally.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import java.io.DataInput
import java.io.DataOutput
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class LocalRemoteCacheTest {
  /**
   * Serializes strings with writeUTF and readUTF; the same externalizer is used for both keys and
   * values.
   */
  private val strings = object : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(`in`: DataInput): String = `in`.readUTF()
  }

  @Test
  fun putGetRemoveAndReloadFromRemote() = runBlocking<Unit> {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val remote = InMemoryPersistentManagedCache<ByteArray, ByteArray>(scope)
      val cache = LocalRemoteCache(InMemoryPersistentManagedCache<String, String>(scope), remote, strings, strings, scope)
      cache.put("a", "1")
      cache.put("b", "2")
      assertEquals("1", cache.get("a"))
      cache.remove("b")
      assertNull(cache.get("b"))

      // a fresh local cache is filled from the remote (persisted) entries
      val reloadedLocal = InMemoryPersistentManagedCache<String, String>(scope)
      LocalRemoteCache(reloadedLocal, remote, strings, strings, scope)
      // Polls up to 50 times at 20 ms, about one second in total, because the local side is filled
      // on the scope after the constructor returns.
      repeat(50) { if (reloadedLocal.get("a") == null) delay(20) }
      assertEquals("1", reloadedLocal.get("a"))
    }
    finally {
      scope.cancel()
    }
  }

  @Test
  fun inMemoryCacheIsInvalidatedOnLowMemory() = runBlocking<Unit> {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    try {
      val cache = InMemoryPersistentManagedCache<String, Int>(scope)
      cache.put("x", 1)
      assertEquals(1, cache.get("x"))
      delay(100)
      // Fires the low-memory listeners directly; the cache is then expected to drop its entries,
      // which is again checked by polling.
      LowMemoryWatcher.onLowMemory()
      repeat(50) { if (cache.get("x") != null) delay(20) }
      assertNull(cache.get("x"))
    }
    finally {
      scope.cancel()
    }
  }
}
