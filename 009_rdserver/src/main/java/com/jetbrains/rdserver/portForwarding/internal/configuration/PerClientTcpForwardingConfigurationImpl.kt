/*
 * Per-client TCP forwarding configuration whose attributes carry the preferred port number.
 */
package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

class PerClientTcpForwardingAttributes(val preferredPortNumber: Int)

class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) : PortConfiguration.PerClientTcpForwarding
