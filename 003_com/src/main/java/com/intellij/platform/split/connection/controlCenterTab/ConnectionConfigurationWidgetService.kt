/*
 * Holds a reactive enabled flag that starts as false, while the widget always reports itself as
 * available.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.jetbrains.rd.util.reactive.Property

class ConnectionConfigurationWidgetService {
  val enabled: Property<Boolean> = Property(false)

  fun isAvailable(): Boolean = true

  fun isEnabled(): Boolean = enabled.value
}
