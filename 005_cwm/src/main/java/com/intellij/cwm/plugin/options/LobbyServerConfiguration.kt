package com.intellij.cwm.plugin.options

import java.net.URL

/** Where guests are sent to join: not known yet, switched off, an enterprise server or the public lobby. */
sealed class LobbyServerConfiguration {
  /** The lobby's address and whether the user may change it. */
  data class Url(val serverURL: URL, val isEditable: Boolean)

  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  data class Enterprise(val url: Url) : LobbyServerConfiguration()
  data class Public(val url: Url) : LobbyServerConfiguration()
}
