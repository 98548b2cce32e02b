package com.jetbrains.rdserver.ports

object PortConstants {
  /** The range the backend server takes its port from when none is given. */
  @JvmField
  val DEFAULT: PortSpec = PortRange(5990..5999)
}
