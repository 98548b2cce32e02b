/*
 * Reports whether the feature is usable: true unless the system settings hold the Disabled
 * configuration.
 */
package com.intellij.cwm.plugin.common

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager

object CodeWithMeAvailabilityService {
  @JvmStatic
  fun isAvailable(): Boolean =
    ApplicationManager.getApplication()?.getService(CodeWithMeSystemSettings::class.java)?.currentConfig?.value != LobbyServerConfiguration.Disabled
}
