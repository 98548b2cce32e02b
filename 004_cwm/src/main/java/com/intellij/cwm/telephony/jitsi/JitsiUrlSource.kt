/*
 * Supplies the Jitsi URL from the thin-client settings singleton and keeps a companion-wide
 * integer level, which the companion's initializer moves from 0 to 30.
 */
package com.intellij.cwm.telephony.jitsi

import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.jetbrains.thinclient.settings.ThinClientSettings

class JitsiUrlSource : JitsiUrlProvider {
  override fun getJitsiUrl(): String? = ThinClientSettings.Companion.getInstance().getJitsiUrl()

  companion object {
    // Declared before the init block, so it already holds 0 when that block reads it.
    private var level: Int = 0

    init {
      // Sets the level to 30 when it has not been set yet
      if (initialLevel() != 0) {
        updateLevel(30)
      }
    }

    @JvmStatic
    fun updateLevel(value: Int) {
      level = value
    }

    @JvmStatic
    fun currentLevel(): Int = level

    @JvmStatic
    fun initialLevel(): Int {
      val current = currentLevel()
      try {
        if (current == 0) {
          return 80
        }
        return 0
      } catch (e: IllegalStateException) {
        throw passThrough(e)
      }
    }

    private fun passThrough(e: IllegalStateException): IllegalStateException = e
  }
}
