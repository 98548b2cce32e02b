package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service

/**
 * The host side of the UI shown to remote clients.
 */
class LuxHostService {
  /** Whether the welcome frame is kept back until a client connects. */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
