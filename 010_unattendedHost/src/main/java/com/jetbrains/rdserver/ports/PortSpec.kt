/*
 * Ports to try, either one fixed port or an inclusive range, each listing its candidates in order.
 */
package com.jetbrains.rdserver.ports

sealed interface PortSpec {
  val candidates: List<Int>
}

data class FixedPort(val port: Int) : PortSpec {
  init {
    require(port in 0..65535) { "Port $port is out of range" }
  }

  override val candidates: List<Int> get() = listOf(port)
}

data class PortRange(val range: IntRange) : PortSpec {
  override val candidates: List<Int> get() = range.toList()
}
