/*
 * Holds a named configuration value as reactive text, and subscribers receive that text property
 * on each change. A duration property also notifies when its unit changes.
 */
package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit

abstract class ConnectionConfigProperty<T>(val name: String, text: String) {
  val value: Property<String> = Property(text)

  open fun subscribeOnChange(lifetime: Lifetime, action: (Property<String>) -> Unit) {
    value.change.advise(lifetime) { action(value) }
  }
}

class ConnectionConfigIntProperty(name: String, text: String, val suffix: String) : ConnectionConfigProperty<Int>(name, text)

class ConnectionConfigDurationProperty(name: String, text: String, unit: DurationUnit) : ConnectionConfigProperty<Duration>(name, text) {
  val unit: Property<DurationUnit> = Property(unit)

  override fun subscribeOnChange(lifetime: Lifetime, action: (Property<String>) -> Unit) {
    super.subscribeOnChange(lifetime, action)
    // A unit change passes the same text property, so the handler has to read unit itself to see
    // the new unit.
    unit.change.advise(lifetime) { action(value) }
  }
}
