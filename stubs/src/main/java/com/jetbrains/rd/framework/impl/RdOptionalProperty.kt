// Stand-in for the protocol library: property that may have no value yet
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal

class RdOptionalProperty<T : Any> : ISource<T> {
  private val change = Signal<T>()

  var valueOrNull: T? = null
    private set

  /**
   * Values stay local; the library's property also syncs them remotely.
   */
  fun set(value: T) {
    if (valueOrNull == value) return
    valueOrNull = value
    change.fire(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}
