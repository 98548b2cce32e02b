/*
 * Checks whether a port can be added to a list of already registered forwarded ports. It returns a
 * PortForwardingResult for the first problem found, or null when the port passes. validatePort
 * picks a check by the port's configuration kind. Direct (global or per-client direct) and
 * per-client reversed ports go through three checks in order: valid range, same number already
 * forwarded, then a cycle with a port in the opposite direction. Exposed ports are only
 * range-checked. The list is searched through ForwardedPortsFilter, and the object keeps no state
 * besides its logger.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
  /** Checks if there are errors with port forwarding. */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    // The first matching branch wins. A configuration of none of the four kinds reaches error(),
    // which throws IllegalStateException carrying the configuration's class name.
    val result = when {
      port.configuration.isGlobalForwardedPort || port.configuration.isPerClientDirectForwardedPort ->
        validateDirectPort(ports, port)

      port.configuration.isPerClientReversedForwardedPort ->
        validateReversePort(ports, port)

      port.configuration.isExposedPort ->
        validateExposedPort(port)

      else -> error(port.configuration::class.simpleName.toString())
    }
    // The guard skips building the interpolated message when debug logging is off.
    if (logger.isDebugEnabled) {
      logger.debug("[$port]: $result", null)
    }

    return result
  }

  /**
   * Every branch uses this check, and it is also public. It returns PortOutOfValidRange carrying
   * both the number and the configured range, or null when the number lies inside it.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val validRange = PortForwardingConfiguration.validPortsRange
    if (portNumber !in validRange) {
      return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }

    return null
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // validatePort's dispatch already guarantees this kind, so a failing require, which throws
    // IllegalArgumentException, only comes from a wrong direct call.
    require(forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort) {
      forwardedPort.configuration.javaClass.simpleName
    }

    val port = forwardedPort.targetPortNumber
    validatePortInRange(port)?.let { return it }

    // A direct port clashes with ports the backend filter matches for the same target number. The
    // reversed path checks the frontend filter instead.
    val portInfos = with(ForwardedPortsFilter) { ports.filterBackendForwardedPorts(port) }
    if (portInfos.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(port)
    }

    if (isBackendCyclicForwarding(ports, port)) {
      return PortForwardingResult.CyclicForwardingError(port)
    }

    return null
  }

  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort) {
      forwardedPort.configuration.javaClass.simpleName
    }

    val port = forwardedPort.targetPortNumber
    validatePortInRange(port)?.let { return it }

    val portInfos = with(ForwardedPortsFilter) { ports.filterFrontendForwardedPorts(port) }
    if (portInfos.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(port)
    }

    if (isFrontendCyclicForwarding(ports, port)) {
      return PortForwardingResult.CyclicForwardingError(port)
    }

    return null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort) {
      forwardedPort.configuration::class.simpleName.toString()
    }

    val port = forwardedPort.targetPortNumber
    validatePortInRange(port)?.let {
      return it
    }

    return null
  }

  /**
   * This reports a cycle found in either direction for the given number.
   */
  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)
  }

  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // A cycle needs at least one port of each direction, so an empty list of either kind returns
    // false before the nested loop. Here direct ports are matched by target and reversed ports by
    // counterpart.
    val directForwardedPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, portNumber) }.ifEmpty { return false }
    val reverseForwardedPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, portNumber) }.ifEmpty { return false }

    for (directForwardedPort in directForwardedPorts) {
      for (reverseForwardPort in reverseForwardedPorts) {
        if (isPortsCauseCyclicForwarding(directForwardedPort, reverseForwardPort)) {
          return true
        }
      }
    }

    return false
  }

  /**
   * This mirrors the backend check with the roles swapped: direct ports are matched by counterpart
   * and reversed ports by target.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directForwardedPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, portNumber) }.ifEmpty { return false }
    val reverseForwardedPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, portNumber) }.ifEmpty { return false }

    for (directForwardedPort in directForwardedPorts) {
      for (reverseForwardPort in reverseForwardedPorts) {
        if (isPortsCauseCyclicForwarding(directForwardedPort, reverseForwardPort)) {
          return true
        }
      }
    }

    return false
  }

  /**
   * Two ports form a cycle only when they map the same pair of numbers crosswise. For example,
   * direct 8080→9000 and reversed 9000→8080 (target→counterpart) pass both comparisons, so the
   * result is true. If the reversed port's target were 9001, the result would be false.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    if (directPort.targetPortNumber != reversePort.counterpartPortNumber) {
      return false
    }

    return directPort.counterpartPortNumber == reversePort.targetPortNumber
  }

  private val logger = logger<ForwardedPortValidator>()
}
