// Stand-in for the protocol library: waiting for the next matching value
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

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
