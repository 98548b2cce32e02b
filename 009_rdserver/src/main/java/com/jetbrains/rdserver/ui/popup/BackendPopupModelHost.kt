/*
 * Holds, for each client session, the balloons and popups keyed by integer id as observable maps.
 * A host is created on first request and registered for disposal with its session. Its disposal
 * removes it from the cache.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.concurrent.ConcurrentHashMap

class BackendPopupModelHost : Disposable {
  class UiModel {
    val beBalloons = ViewableMap<Int, BeBalloon>()
    val activePopups = ViewableMap<Int, BeAbstractPopup>()
  }

  val uiModel = UiModel()

  override fun dispose() {
    hosts.values.remove(this)
  }

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendPopupModelHost>()

    fun getInstance(session: ClientAppSession): BackendPopupModelHost = hosts.computeIfAbsent(session) { BackendPopupModelHost().also { Disposer.register(session, it) } }
  }
}

/**
 * Calls handler with the removed value whenever this key is removed while the lifetime is alive;
 * additions and other keys are ignored.
 */
internal fun <K : Any, V : Any> ViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, handler: (V) -> Unit) =
  adviseAddRemove(lifetime) { kind, k, v -> if (kind == AddRemove.Remove && k == key) handler(v) }
