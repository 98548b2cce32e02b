// Stand-in for the host platform: components of a client session by id
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage {
  private val ids = ConcurrentHashMap<Component, Int>()
  private val components = ConcurrentHashMap<Int, Component>()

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

    @JvmStatic
    fun getComponentId(component: Component?, session: ClientAppSession): Int? = component?.let { getInstance(session).ids[it] }
  }
}
