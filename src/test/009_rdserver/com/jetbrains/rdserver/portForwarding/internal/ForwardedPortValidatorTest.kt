/*
 * Tests ForwardedPortValidator and the ForwardedPortsFilter extensions on ports built by
 * ForwardedPortImpl.create. The helpers make three kinds of forward: global, per-client direct
 * from a backend port to a client port, and per-client reversed from a client port to a backend
 * port. In each, the first argument is the target port and the attribute holds the counterpart.
 * validatePort returns null for an acceptable new port, or a PortForwardingResult naming the
 * refusal.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterPortsByDirection
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ForwardedPortValidatorTest {
  private fun global(port: Int) = ForwardedPortImpl.create(port, emptySet(), PortConfiguration.GlobalTcpForwarding(), PortPresentation())
  /**
   * direct(backend, client): the target is the backend port and the counterpart the client port,
   * so direct(2000, 2100) is found by target 2000.
   */
  private fun direct(port: Int, clientPort: Int) =
    ForwardedPortImpl.create(port, emptySet(), PerClientTcpForwardingConfigurationImpl(PerClientTcpForwardingAttributes(clientPort)), PortPresentation())
  /**
   * reversed(client, backend): the target is the client port and the counterpart the backend port,
   * so reversed(3000, 3100) is found by counterpart 3100.
   */
  private fun reversed(clientPort: Int, backendPort: Int) =
    ForwardedPortImpl.create(clientPort, emptySet(), PerClientTcpReversedForwardingConfigurationImpl(PerClientTcpForwardingAttributes(backendPort)), PortPresentation())

  @Test
  fun freePortInRangePasses() {
    // 8081 beside an existing 8080 passes, and a URL exposure on 3000 passes against an empty
    // list.
    assertNull(ForwardedPortValidator.validatePort(listOf(global(8080)), global(8081)))
    assertNull(ForwardedPortValidator.validatePort(emptyList(), PortConfiguration.UrlExposure("http://localhost").let {
      ForwardedPortImpl.create(3000, emptySet(), it, PortPresentation())
    }))
  }

  @Test
  fun outOfRangePortIsRejected() {
    // 70000 is above the TCP maximum of 65535; validatePortInRange rejects 0 as well.
    val result = ForwardedPortValidator.validatePort(emptyList(), global(70000))
    assertTrue(result is PortForwardingResult.PortOutOfValidRange, result.toString())
    assertTrue(ForwardedPortValidator.validatePortInRange(0) is PortForwardingResult.PortOutOfValidRange)
  }

  @Test
  fun alreadyForwardedPortIsRejected() {
    // A global 8080 clashes with a direct forward whose backend port is 8080, even though that one
    // maps to client 9090.
    val result = ForwardedPortValidator.validatePort(listOf(direct(8080, 9090)), global(8080))
    assertEquals(8080, (result as PortForwardingResult.PortAlreadyForwarded).portNumber)
    // Two reversed forwards of client port 5000 clash even though their backend ports differ.
    val reverse = ForwardedPortValidator.validatePort(listOf(reversed(5000, 6000)), reversed(5000, 6001))
    assertTrue(reverse is PortForwardingResult.PortAlreadyForwarded, reverse.toString())
  }

  @Test
  fun portClosingACycleIsRefused() {
    // backend 7000 -> client 7001 exists; forwarding client 7001 back to backend 7000 would loop.
    // The validator checks the frontend port first, so the loop is refused as an already forwarded port.
    val ports: List<ForwardedPort> = listOf(direct(7000, 7001))
    val result = ForwardedPortValidator.validatePort(ports, reversed(7001, 7000))
    assertEquals(7001, (result as PortForwardingResult.PortAlreadyForwarded).portNumber)
  }

  @Test
  fun filtersByDirectionAndPortNumber() {
    val g = global(1000); val d = direct(2000, 2100); val r = reversed(3000, 3100)
    val ports: List<ForwardedPort> = listOf(g, d, r)
    // Global forwards are counted as DIRECT.
    assertEquals(listOf(g, d), ports.filterPortsByDirection(PortDirectionType.DIRECT))
    assertEquals(listOf(r), ports.filterPortsByDirection(PortDirectionType.REVERSED))
    assertEquals(listOf(d), ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, 2000))
    assertEquals(listOf(r), ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, 3100))
    assertEquals(emptyList<ForwardedPort>(), ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, 2000))
    with(ForwardedPortsFilter) {
      // filterBackendForwardedPorts matches the direct target 2000 and the reversed counterpart
      // 3100, the backend side of each; filterFrontendForwardedPorts matches the direct
      // counterpart 2100.
      assertEquals(listOf(d, r), ports.filterBackendForwardedPorts(2000) + ports.filterBackendForwardedPorts(3100))
      assertEquals(listOf(d), ports.filterFrontendForwardedPorts(2100))
    }
  }
}
