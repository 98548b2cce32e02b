/*
 * Default port spec: the ten ports 5990 to 5999, tried in order.
 */
package com.jetbrains.rdserver.ports

object PortConstants {
  @JvmField
  val DEFAULT: PortSpec = PortRange(5990..5999)
}
