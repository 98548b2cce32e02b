package com.jetbrains.rdserver.portForwarding

/** Settings shared by the port forwarding of the backend. */
object PortForwardingConfiguration {
  /** Port numbers that may be forwarded or exposed. */
  val validPortsRange: IntRange = 1..65535
}
