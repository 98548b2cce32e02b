package com.jetbrains.rdserver.ports

/**
 * Which port the backend server listens on.
 */
sealed interface PortSpec {
  /** The port numbers to try, in order. */
  val candidates: List<Int>
}

/** Exactly this port. */
data class FixedPort(val port: Int) : PortSpec {
  init {
    require(port in 0..65535) { "Port $port is out of range" }
  }

  override val candidates: List<Int> get() = listOf(port)
}

/** The first free port of this range. */
data class PortRange(val range: IntRange) : PortSpec {
  override val candidates: List<Int> get() = range.toList()
}
