/*
 * Valid TCP port numbers, 1 through 65535 inclusive, so 0 is excluded.
 */
package com.jetbrains.rdserver.portForwarding

object PortForwardingConfiguration {
  val validPortsRange: IntRange = 1..65535
}
