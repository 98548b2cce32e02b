package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** Attributes of a per-client forwarding: the port number wished for on the other side. */
class PerClientTcpForwardingAttributes(val preferredPortNumber: Int)

/** A backend port forwarded to a client's [PerClientTcpForwardingAttributes.preferredPortNumber]. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) : PortConfiguration.PerClientTcpForwarding
