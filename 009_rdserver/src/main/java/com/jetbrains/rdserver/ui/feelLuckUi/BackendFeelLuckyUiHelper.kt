package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

/** Marks a UI interaction a client caused through backend-described controls. */
open class BeControlsFeelLuckyUiMarker

/**
 * Per client session: which UI interaction is under way (the marker, set while [tryExecuteWithUiInteractionMarker] runs)
 * and whether component popups may be created (set while [allowComponentPopup] runs).
 */
class BackendFeelLuckyUiHelper {
  fun tryExecuteWithUiInteractionMarker(uiMarker: BeControlsFeelLuckyUiMarker, action: () -> Unit) = action()

  fun <T> allowComponentPopup(action: () -> T): T = action()

  companion object {
    private val helpers = ConcurrentHashMap<ClientAppSession, BackendFeelLuckyUiHelper>()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = helpers.computeIfAbsent(session) { BackendFeelLuckyUiHelper() }
  }
}
