// Stand-in for the protocol library: lifetime-bound collection helpers
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  if (contains(value)) throw IllegalArgumentException("Duplicate value: $value")
  add(value)
  lifetime.onTermination { remove(value) }
}

fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  put(key, value)
  lifetime.onTermination { remove(key, value) }
}

fun <K : Any, V : Any> com.jetbrains.rd.util.reactive.ViewableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  if (containsKey(key)) throw IllegalArgumentException("Duplicate key: $key")
  set(key, value)
  lifetime.onTermination { remove(key) }
}
