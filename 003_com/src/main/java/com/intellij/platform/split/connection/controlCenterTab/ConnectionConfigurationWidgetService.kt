package com.intellij.platform.split.connection.controlCenterTab

import com.jetbrains.rd.util.reactive.Property

/** Application service of the connection configuration tab: whether it is offered and whether its custom configuration is on. */
class ConnectionConfigurationWidgetService {
  /** Switched by the tab's model when the custom configuration is turned on or off. */
  val enabled: Property<Boolean> = Property(false)

  fun isAvailable(): Boolean = true

  fun isEnabled(): Boolean = enabled.value
}
