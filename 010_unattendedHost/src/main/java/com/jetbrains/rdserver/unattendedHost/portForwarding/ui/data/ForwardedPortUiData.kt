package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** What the status column of a port row shows. */
class PortStatusUiData(val icon: Property<Icon?> = Property(null))

/**
 * One row of the port forwarding tab: a forwarded port as the user sees and edits it.
 */
sealed class ForwardedPortUiData(forwardedPort: ForwardedPort?) {
  val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)
  val nameProperty: Property<String> = Property(forwardedPort?.presentation?.name ?: "")
  val descriptionProperty: Property<String> = Property(forwardedPort?.presentation?.description ?: "")
  /** The port number on the host. */
  val remotePortValueProperty: Property<String> = Property(forwardedPort?.targetPortNumber?.toString() ?: "")
  /** The port number on the client, or the URL of an exposed port. */
  val localPortValueProperty: Property<String> = Property(forwardedPort?.counterpartPortNumber?.toString() ?: "")
  val tooltipProperty: Property<String?> = Property(null)
  val isReadOnlyProperty: Property<Boolean> = Property(false)
  val statusProperty: PortStatusUiData = PortStatusUiData()

  val name: String get() = nameProperty.value

  fun updateStateDependentData(state: ServerSocketPortState) {}
}

/** A host port forwarded to the client. */
class ForwardedDirectPortUiData(forwardedPort: ForwardedPort?) : ForwardedPortUiData(forwardedPort)

/** A client port forwarded to the host. */
class ForwardedReversePortUiData(forwardedPort: ForwardedPort?) : ForwardedPortUiData(forwardedPort)

/** A host port exposed under a URL. */
class ForwardedExposedPortUiData(forwardedPort: ForwardedPort?) : ForwardedPortUiData(forwardedPort)
