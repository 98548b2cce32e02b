/*
 * Links a session to Lux drawing: bindAdapter makes a graphics adapter sized from the panel model,
 * or from the window when the model has no size yet, and disposes it when the given lifetime ends.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter

class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter {
    val size = model.size.valueOrNull
    val graphics = LuxGraphicsAdapter(this, size?.width ?: adapter.window.width, size?.height ?: adapter.window.height)
    lifetime.onTermination { graphics.dispose() }
    return graphics
  }

  override fun toString(): String = "LuxHostConnection(${session.name})"
}
