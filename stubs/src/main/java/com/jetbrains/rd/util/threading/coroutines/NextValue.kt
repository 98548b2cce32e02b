// Stand-in for the host platform: the rd library's suspending wait for the next matching value of a source.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Suspends until the source gives a value that matches [condition] (a property gives its current value first). */
suspend fun <T> ISource<T>.nextValue(condition: (T) -> Boolean): T {
  val lifetime = LifetimeDefinition()
  return suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { lifetime.terminate() }
    advise(lifetime) { value ->
      if (condition(value) && continuation.isActive) {
        lifetime.terminate()
        continuation.resume(value)
      }
    }
  }
}
