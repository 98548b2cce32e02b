// Stand-in for the host platform: the protocol library's pending answer of a call.
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.CompletableDeferred

/** A pending answer, read only. */
interface IRdTask<out T> {
  suspend fun await(): T
}

class RdTask<T> : IRdTask<T> {
  private val result = CompletableDeferred<T>()

  fun set(value: T) { result.complete(value) }

  override suspend fun await(): T = result.await()

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}
