// Stand-in for the protocol library: process-wide values of a type
package com.jetbrains.rd.util

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

class Statics<T : Any> private constructor() {
  private val stack = CopyOnWriteArrayList<T>()

  /**
   * Pushed values are never removed here, whereas the library's push returns a handle that pops
   * the value again.
   */
  fun push(value: T) {
    stack.add(value)
  }

  companion object {
    private val all = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}
