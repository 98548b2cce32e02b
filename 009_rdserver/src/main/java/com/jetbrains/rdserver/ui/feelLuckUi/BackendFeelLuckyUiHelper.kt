/*
 * Keeps one helper per client session in a synchronized weak map, so an entry can go once its
 * session is no longer strongly referenced. Both methods simply run the given action.
 */
package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.Collections
import java.util.WeakHashMap

open class BeControlsFeelLuckyUiMarker

class BackendFeelLuckyUiHelper {
  fun tryExecuteWithUiInteractionMarker(uiMarker: BeControlsFeelLuckyUiMarker, action: () -> Unit) = action()

  fun <T> allowComponentPopup(action: () -> T): T = action()

  companion object {
    private val helpers: MutableMap<ClientAppSession, BackendFeelLuckyUiHelper> =
      Collections.synchronizedMap(WeakHashMap<ClientAppSession, BackendFeelLuckyUiHelper>())

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = helpers.computeIfAbsent(session) { BackendFeelLuckyUiHelper() }
  }
}
