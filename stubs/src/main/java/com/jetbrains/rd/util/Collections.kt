// Stand-in for the host platform: the protocol library's lifetime-bound collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] while [lifetime] is alive and removes it when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  if (contains(value)) throw IllegalArgumentException("Duplicate value: $value")
  add(value)
  lifetime.onTermination { remove(value) }
}

/** Puts [value] under [key] while [lifetime] is alive and removes it when the lifetime ends. */
fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  put(key, value)
  lifetime.onTermination { remove(key, value) }
}

/** Puts [value] under the new [key] while [lifetime] is alive and removes it when the lifetime ends. */
fun <K : Any, V : Any> com.jetbrains.rd.util.reactive.ViewableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  if (containsKey(key)) throw IllegalArgumentException("Duplicate key: $key")
  set(key, value)
  lifetime.onTermination { remove(key) }
}
