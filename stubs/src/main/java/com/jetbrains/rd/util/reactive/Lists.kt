// Stand-in for the protocol library: viewable list
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

enum class AddRemove { Add, Remove }

interface IViewableList<T : Any> : List<T> {
  data class Event<T>(val kind: AddRemove, val index: Int, val newValueOpt: T?)
  fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit)
  fun view(lifetime: Lifetime, handler: (Lifetime, Pair<Int, T>) -> Unit)
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) =
    view(lifetime) { lt, pair: Pair<Int, T> -> handler(lt, pair.first, pair.second) }
}

open class ViewableList<T : Any>(private val storage: MutableList<T> = ArrayList()) : IViewableList<T>, MutableList<T> by storage {
  private val change = Signal<IViewableList.Event<T>>()

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    storage.forEachIndexed { i, v -> handler(IViewableList.Event(AddRemove.Add, i, v)) }
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, Pair<Int, T>) -> Unit) {
    val lifetimes = ArrayList<com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    advise(lifetime) { e ->
      when (e.kind) {
        AddRemove.Add -> { val def = lifetime.createNested(); lifetimes.add(e.index, def); handler(def, e.index to e.newValueOpt!!) }
        AddRemove.Remove -> lifetimes.removeAt(e.index).terminate()
      }
    }
  }

  override fun add(element: T): Boolean { add(storage.size, element); return true }
  override fun add(index: Int, element: T) {
    storage.add(index, element)
    change.fire(IViewableList.Event(AddRemove.Add, index, element))
  }
  override fun removeAt(index: Int): T {
    val old = storage.removeAt(index)
    change.fire(IViewableList.Event(AddRemove.Remove, index, null))
    return old
  }
  override fun remove(element: T): Boolean {
    val i = storage.indexOf(element)
    if (i < 0) return false
    removeAt(i); return true
  }
  /**
   * Replacing an element fires a Remove and then an Add event, so viewers end the old item's
   * lifetime and open a new one, whereas the library reports a single update event.
   */
  override fun set(index: Int, element: T): T {
    val old = removeAt(index); add(index, element); return old
  }
  override fun clear() { while (storage.isNotEmpty()) removeAt(storage.size - 1) }
  override fun addAll(elements: Collection<T>): Boolean { elements.forEach { add(it) }; return elements.isNotEmpty() }
}
