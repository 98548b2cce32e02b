/*
 * Record of a forwarded port holding its target port, labels, configuration and presentation, and
 * deriving the counterpart port from the preferred number of either per-client TCP configuration.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

/**
 * The constructor is private, so instances come only from create.
 */
class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  /**
   * Starts true and can be set from outside.
   */
  override var isValid: Boolean = true

  /**
   * Other configuration types give null; a forwarding configuration with preferred port 8080
   * reports 8080.
   */
  override val counterpartPortNumber: Int?
    get() = when (configuration) {
      is PerClientTcpForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
      is PerClientTcpReversedForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
      else -> null
    }

  override fun toString(): String = "ForwardedPort($targetPortNumber, ${configuration::class.java.simpleName}, $labels)"

  companion object {
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels, configuration, presentation)
  }
}
