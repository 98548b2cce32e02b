/*
 * Selects subsets of a list of forwarded ports by direction and by target or counterpart port
 * number, without changing the input. The direct set is ports whose configuration is global or
 * per-client direct; the reversed set is per-client reversed ports only. The public extensions
 * pick a private helper per direction, and the backend and frontend lookups join two of those
 * helpers.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

internal object ForwardedPortsFilter  {

  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  /**
   * The when is exhaustive over both direction values, so adding a new one breaks compilation
   * here. The result keeps input order.
   */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> =
    when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }

  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> =
    filter { isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration) }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> =
    filter { isPerClientReversedForwardedPort(it.configuration) }

  /**
   * Matching is by exact equality on targetPortNumber within the chosen direction. For example,
   * REVERSED with 8080 keeps only per-client reversed ports whose target is 8080.
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> =
    when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }

  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> =
    when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }

  /**
   * Finds ports whose backend-side number equals portNumber: the target for direct ports, the
   * counterpart for reversed ones. Direct matches come first in the joined list, each part in
   * input order.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)

  /**
   * Mirrors the backend lookup with the roles swapped: the counterpart for direct ports, the
   * target for reversed ones.
   */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)

  /**
   * Applies the same direction test as filterDirectForwardedPorts and the number check in a single
   * pass.
   */
  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> =
    filter { (isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration)) && it.targetPortNumber == targetPortNumber }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> =
    filter { (isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration)) && it.counterpartPortNumber == counterpartPortNumber }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> =
    filter { isPerClientReversedForwardedPort(it.configuration) && it.targetPortNumber == targetPortNumber }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> =
    filter { isPerClientReversedForwardedPort(it.configuration) && it.counterpartPortNumber == counterpartPortNumber }
}
