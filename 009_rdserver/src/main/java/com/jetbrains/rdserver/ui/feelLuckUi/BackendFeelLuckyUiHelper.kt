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
  private val marker = ThreadLocal<BeControlsFeelLuckyUiMarker?>()
  private val popupAllowed = ThreadLocal<Boolean>()

  fun tryExecuteWithUiInteractionMarker(uiMarker: BeControlsFeelLuckyUiMarker, action: () -> Unit) {
    val previous = marker.get()
    marker.set(uiMarker)
    try {
      action()
    }
    finally {
      marker.set(previous)
    }
  }

  fun <T> allowComponentPopup(action: () -> T): T {
    val previous = popupAllowed.get()
    popupAllowed.set(true)
    try {
      return action()
    }
    finally {
      popupAllowed.set(previous)
    }
  }

  companion object {
    private val helpers = ConcurrentHashMap<ClientAppSession, BackendFeelLuckyUiHelper>()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = helpers.computeIfAbsent(session) { BackendFeelLuckyUiHelper() }
  }
}
