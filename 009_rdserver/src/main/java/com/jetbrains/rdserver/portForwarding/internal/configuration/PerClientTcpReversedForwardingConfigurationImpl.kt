package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** A client port forwarded back to the backend's [PerClientTcpForwardingAttributes.preferredPortNumber]. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) : PortConfiguration.PerClientTcpReversedForwarding
