/*
 * Holds the lobby server configuration as an observable state flow, starting with an editable
 * public lobby at the default URL.
 */
package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Public(LobbyServerConfiguration.Url(DEFAULT_LOBBY_URL, true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  /**
   * Replaces the whole configuration with an editable public one, so a prior Enterprise, Disabled
   * or Loading value is dropped and collectors see the new value.
   */
  fun setLobbyUrlToPropertiesComponent(url: URL) {
    config.value = LobbyServerConfiguration.Public(LobbyServerConfiguration.Url(url, true))
  }

  companion object {
    /** No public lobby is reachable here: the default points at this machine. */
    @JvmField
    val DEFAULT_LOBBY_URL: URL = URL("http://localhost/")
  }
}
