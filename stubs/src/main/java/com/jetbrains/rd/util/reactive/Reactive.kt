// Stand-in for the protocol library: signals and properties
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

open class Signal<T> : ISignal<T> {
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) {
    for (listener in listeners) listener(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
  }
}

fun ISignal<Unit>.fire() = fire(Unit)

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

open class Property<T>(initial: T) : IProperty<T> {
  override val change = Signal<T>()
  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      change.fire(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    handler(value)
  }
}

class OptProperty<T : Any>() : IPropertyView<T?> {
  constructor(initial: T) : this() { set(initial) }
  override val change = Signal<T>()
  var valueOrNull: T? = null
    private set
  override val value: T? get() = valueOrNull

  fun set(newValue: T) {
    if (valueOrNull == newValue) return
    valueOrNull = newValue
    change.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T?) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

fun <T : Any> IPropertyView<T?>.valueOrDefault(default: T): T = value ?: default
fun <T : Any> com.jetbrains.rd.framework.impl.RdOptionalProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default

fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val nested = lifetime.createNested()
  advise(nested) { nested.terminate(); handler(it) }
}

fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { handler(prev, it); prev = Maybe.Just(it) }
}

fun <T, R> IPropertyView<T>.map(f: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R get() = f(source.value)
    override val change: ISource<R> = object : ISource<R> {
      override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(f(it)) }
    }
    override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(f(it)) }
  }
}

fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.value = it }

/**
 * Each false value gets the outer lifetime, which does not end when the value turns true, whereas
 * the library hands the action a lifetime that ends on that change.
 */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) =
  advise(lifetime) { if (!it) action(lifetime) }
