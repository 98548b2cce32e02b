// Stand-in for the host platform: the components a client session's models were made from, by id.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage {
  private val ids = ConcurrentHashMap<Component, Int>()
  private val components = ConcurrentHashMap<Int, Component>()

  /** Keeps [component] (shown on the client as [model]) under a new id for the [lifetime]. */
  fun storeComponent(component: Component, model: Any, lifetime: Lifetime) {
    val id = nextId.incrementAndGet()
    ids[component] = id
    components[id] = component
    lifetime.onTermination {
      ids.remove(component)
      components.remove(id)
    }
  }

  fun tryGetComponentByDataId(id: Int): Component? = components[id]

  companion object {
    private val nextId = AtomicInteger()
    private val storages = ConcurrentHashMap<ClientAppSession, ConverterStorage>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): ConverterStorage = storages.computeIfAbsent(session) { ConverterStorage() }

    /** The id of [component] in [session]'s storage, or null if it was not stored. */
    @JvmStatic
    fun getComponentId(component: Component?, session: ClientAppSession): Int? = component?.let { getInstance(session).ids[it] }
  }
}
