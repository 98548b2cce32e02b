/*
 * Builds a PortForwardingTabState from forwarded ports. Non-user ports are dropped, each remaining
 * port is turned into a UI row by ForwardPortUiDataFactory under one lifetime, and the rows are
 * added together. The state sorts rows into direct, reverse and exposed lists by configuration and
 * also offers a combined list. Removal by index works on that combined list, and ending the
 * lifetime detaches rows from their ports.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PortForwardingTabStateTest {
  /**
   * Minimal ForwardedPort: the presentation carries only the optional name, and every port reports
   * itself valid.
   */
  private class Port(override val targetPortNumber: Int,
                     override val configuration: PortConfiguration,
                     override val counterpartPortNumber: Int? = null,
                     override val labels: Set<String> = emptySet(),
                     name: String? = null) : ForwardedPort {
    override val presentation = PortPresentation(name)
    override val isValid = true
  }

  /**
   * The updater's portAdded turns each user port into a row through the factory and adds it to the state
   * (the updater itself stops at class init on its hidden string table, so its two steps are taken here).
   */
  @Test
  fun `tab state is built from forwarded ports`() {
    val lifetime = LifetimeDefinition()
    // The 63342 port carries the non-user label, so isNonUserTcpPort filters it out and no row
    // appears for it.
    val ports = listOf(
      Port(8080, PortConfiguration.GlobalTcpForwarding(), counterpartPortNumber = 18080, name = "web"),
      Port(5432, object : PortConfiguration.PerClientTcpReversedForwarding {}, name = "db"),
      Port(3000, PortConfiguration.UrlExposure("https://example.test/3000")),
      Port(63342, PortConfiguration.GlobalTcpForwarding(), labels = setOf(ForwardedPortUtil.NON_USER_PORT_LABEL)),
    )
    val state = PortForwardingTabState()
    state.addForwardedPorts(ports.filterNot(ForwardedPortUtil::isNonUserTcpPort)
                              .map { ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, it) })

    assertEquals(listOf("8080"), state.directForwardPorts.map { it.remotePortValueProperty.value })
    assertTrue(state.directForwardPorts.single() is ForwardedDirectPortUiData)
    // In a direct row, the remote value is the target port and the local value the counterpart,
    // here 18080.
    assertEquals("18080", state.directForwardPorts.single().localPortValueProperty.value)
    assertEquals("web", state.directForwardPorts.single().name)
    assertTrue(state.reverseForwardPorts.single() is ForwardedReversePortUiData)
    assertTrue(state.exposedPorts.single() is ForwardedExposedPortUiData)
    // An exposed row shows its URL in the local value field.
    assertEquals("https://example.test/3000", state.exposedPorts.single().localPortValueProperty.value)
    // The combined list comes out as 5432, 8080, 3000, not in the input order 8080, 5432, 3000.
    assertEquals(listOf("5432", "8080", "3000"), state.allForwardedPorts.map { it.remotePortValueProperty.value })

    // Index 1 refers to that combined order, so it removes the 8080 row and returns it.
    val removed = state.removeForwardedPortAt(1)
    assertEquals("8080", removed?.remotePortValueProperty?.value)
    assertEquals(listOf("5432", "3000"), state.allForwardedPorts.map { it.remotePortValueProperty.value })

    // Ending the factory's lifetime clears the row's forwardedPortProperty while the row stays in
    // the state.
    lifetime.terminate()
    assertNull(state.exposedPorts.single().forwardedPortProperty.value)
  }
}
