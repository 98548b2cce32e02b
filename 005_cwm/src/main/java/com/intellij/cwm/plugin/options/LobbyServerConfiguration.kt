/*
 * Lobby server states: loading, disabled, or an enterprise or public server with its URL and
 * editability.
 */
package com.intellij.cwm.plugin.options

import java.net.URL

sealed class LobbyServerConfiguration {
  /**
   * A plain holder, not a configuration case itself.
   */
  data class Url(val serverURL: URL, val isEditable: Boolean)

  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  data class Enterprise(val url: Url) : LobbyServerConfiguration()
  data class Public(val url: Url) : LobbyServerConfiguration()
}
