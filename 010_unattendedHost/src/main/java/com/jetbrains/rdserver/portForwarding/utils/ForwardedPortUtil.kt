/*
 * Tells whether a forwarded port is a non-user TCP port. The port must use TCP forwarding
 * configuration of TCP type and carry the NonUserPort label; all three must hold.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

object ForwardedPortUtil {
  const val NON_USER_PORT_LABEL: String = "NonUserPort"

  @JvmStatic
  fun isNonUserTcpPort(port: ForwardedPort): Boolean {
    val configuration = port.configuration
    return configuration is PortConfiguration.TcpForwarding && configuration.type == PortType.TCP &&
           NON_USER_PORT_LABEL in port.labels
  }
}
