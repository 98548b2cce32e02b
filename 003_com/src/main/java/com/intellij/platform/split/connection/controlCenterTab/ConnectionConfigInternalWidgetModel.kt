/*
 * Describes an internal connection-configuration widget. A per-side customization says whether the
 * widget is available, builds its model and control, and can drop the transport or the wire. The
 * model exposes properties for enablement, pings, ping delays, transport speed, wire state and
 * configuration values. The component state holds which panels are expanded.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlin.time.DurationUnit

interface ConnectionConfigInternalWidgetCustomizationSingleSide {
  fun isAvailable(project: Project): Boolean
  fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel
  fun dropTransport(project: Project)
  fun dropWire(project: Project)
  fun getControl(lifetime: Lifetime, project: Project): BeControl
}

interface ConnectionConfigInternalWidgetModel {
  val enabledProperty: IProperty<Boolean>
  val pingsDirectProperty: IPropertyView<String>
  val pingUiProperty: IPropertyView<String>
  val delayPingDirectProperty: ConnectionConfigDurationProperty
  val delayPingUiProperty: ConnectionConfigDurationProperty
  val transportSpeedStateProperty: IPropertyView<String>
  val wireConnectionStateProperty: IPropertyView<String>
  val connectionConfigProperties: List<ConnectionConfigProperty<*>>
  val componentState: ConnectionConfigComponentState

  fun subscribeOnProxyState(lifetime: Lifetime)
  fun startWireStatsUpdater(lifetime: Lifetime)
  fun resetConfiguration()

  companion object {
    // The units a duration property can be shown in, from smallest to largest.
    val durationUnitValues: List<DurationUnit> = listOf(DurationUnit.MILLISECONDS, DurationUnit.SECONDS, DurationUnit.MINUTES)
  }
}

/**
 * Each panel flag starts as true, meaning expanded.
 */
open class ConnectionConfigComponentState : BaseState() {
  var pingPanelExpanded by property(true)
  var connectionStatePanelExpanded by property(true)
  var connectionConfigPanelExpanded by property(true)
}

enum class PingKind(val description: String) {
  DIRECT("Direct"),
  UI("UI"),
}
