/*
 * Application service that hands out increasing integer ids for registered component adapters and
 * finds them again by id. Each adapter is dropped when its lifetime ends. bindIfPossible connects
 * an adapter to the controller session when one exists.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class LuxHostService {
  fun postponeWelcomeFrameShowing() {}

  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val nextId = AtomicInteger()

  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    // Ids start at 1 and are never reused, so a lookup after termination returns null rather than
    // another adapter.
    val id = nextId.incrementAndGet()
    adapters[id] = adapter
    lifetime.onTermination { adapters.remove(id) }
    return id
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  fun bindIfPossible(component: LuxComponentAdapter) {
    val session = application.controllerSessionOrNull ?: return
    component.bindTo(LuxHostConnection(session, component.lifetime))
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
