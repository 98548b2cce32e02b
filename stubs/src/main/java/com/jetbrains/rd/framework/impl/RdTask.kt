// Stand-in for the protocol library: pending answer of a call
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.CompletableDeferred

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
