/*
 * Holds the thin client's Jitsi URL, null until set; getInstance returns the application-level
 * service.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.service

class ThinClientSettings {
  private var jitsiUrl: String? = null

  fun getJitsiUrl(): String? = jitsiUrl

  fun setJitsiUrl(url: String?) {
    jitsiUrl = url
  }

  companion object {
    fun getInstance(): ThinClientSettings = service()
  }
}
