package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.concurrent.ConcurrentHashMap

/** The popups shown on a client: the balloons by id (one per client session; disposing it closes them). */
class BackendPopupModelHost : Disposable {
  class UiModel {
    val beBalloons = ViewableMap<Int, BeBalloon>()
  }

  val uiModel = UiModel()

  override fun dispose() {}

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendPopupModelHost>()

    fun getInstance(session: ClientAppSession): BackendPopupModelHost = hosts.computeIfAbsent(session) { BackendPopupModelHost() }
  }
}
