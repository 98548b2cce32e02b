// Stand-in for the host platform: the settings editor and what pages tell it.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.util.messages.Topic
import javax.swing.JPanel

open class SettingsEditor : JPanel() {
  fun select(configurable: Configurable?) {}
}

interface ConfigurableMarkerProvider {
  fun getMarkerText(): String?

  fun setMarkerText(text: String?)
}

fun interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField val TOPIC: Topic<ExternalUpdateRequest> = Topic(ExternalUpdateRequest::class.java)
  }
}
