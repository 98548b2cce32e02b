// Stand-in for the host platform: port forwarding API
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType { DIRECT, REVERSED }

enum class PortType { TCP }

interface PortConfiguration {
  open class UrlExposure(val exposedUrl: String) : PortConfiguration

  interface TcpForwarding : PortConfiguration {
    val type: PortType get() = PortType.TCP
  }

  open class GlobalTcpForwarding : TcpForwarding

  interface PerClientTcpForwarding : TcpForwarding

  interface PerClientTcpReversedForwarding : TcpForwarding
}

val PortConfiguration.isExposedPort: Boolean get() = this is PortConfiguration.UrlExposure
val PortConfiguration.isGlobalForwardedPort: Boolean get() = this is PortConfiguration.GlobalTcpForwarding
val PortConfiguration.isPerClientDirectForwardedPort: Boolean get() = this is PortConfiguration.PerClientTcpForwarding
val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = this is PortConfiguration.PerClientTcpReversedForwarding

@JvmName("isGlobalForwardedPortOf") fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean = configuration.isGlobalForwardedPort
@JvmName("isPerClientDirectForwardedPortOf") fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean = configuration.isPerClientDirectForwardedPort
@JvmName("isPerClientReversedForwardedPortOf") fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration.isPerClientReversedForwardedPort

data class PortPresentation(val name: String? = null, val description: String? = null)

interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val labels: Set<String>
  val configuration: PortConfiguration
  val presentation: PortPresentation
  val isValid: Boolean
}

sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()
  sealed class Error(val message: String) : PortForwardingResult()
  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is out of range $validRange")
  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")
  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding of port $portNumber is cyclic")
  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding of port $portNumber was declined")
}

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : Exception(message)

interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>
  @Deprecated("Use getPorts()")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
