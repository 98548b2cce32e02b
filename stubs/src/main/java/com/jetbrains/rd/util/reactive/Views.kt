// Stand-in for the protocol library: viewable map
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive

open class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = LinkedHashMap()) : Map<K, V> by storage {
  private val added = Signal<Pair<K, V>>()
  private val lifetimes = HashMap<K, MutableList<LifetimeDefinition>>()

  /**
   * Replacing a key ends its entry lifetimes and opens new ones, so viewers see a remove and then
   * an add, where the library reports an update.
   */
  operator fun set(key: K, value: V) {
    remove(key)
    storage[key] = value
    added.fire(key to value)
  }

  fun remove(key: K): V? {
    val old = storage.remove(key) ?: return null
    lifetimes.remove(key)?.forEach { it.terminate() }
    return old
  }

  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) =
    view(lifetime) { entryLifetime, k, v ->
      handler(AddRemove.Add, k, v)
      entryLifetime.onTermination { if (lifetime.isAlive) handler(AddRemove.Remove, k, v) }
    }

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val open = { k: K, v: V ->
      val def = lifetime.createNested()
      lifetimes.getOrPut(k) { ArrayList() }.add(def)
      handler(def, k, v)
    }
    added.advise(lifetime) { (k, v) -> open(k, v) }
    storage.entries.toList().forEach { (k, v) -> open(k, v) }
  }
}
