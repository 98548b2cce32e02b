/*
 * Holds the reactive, display-ready fields of one forwarded-port row, each seeded once from the
 * port at construction. The three subclasses add no members and differ only by type. A null port
 * gives empty strings for every text field and null for the port property.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

class PortStatusUiData(val icon: Property<Icon?> = Property(null))

/**
 * Values are read from the port only in these initializers; afterwards each property changes only
 * when something sets it.
 */
sealed class ForwardedPortUiData(forwardedPort: ForwardedPort?) {
  val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)
  val nameProperty: Property<String> = Property(forwardedPort?.presentation?.name ?: "")
  val descriptionProperty: Property<String> = Property(forwardedPort?.presentation?.description ?: "")
  /**
   * Port numbers are stored as text, e.g. target port 8080 becomes "8080". This lets the local
   * field hold a URL for exposed ports.
   */
  val remotePortValueProperty: Property<String> = Property(forwardedPort?.targetPortNumber?.toString() ?: "")
  /** The port number on the client, or the URL of an exposed port. */
  val localPortValueProperty: Property<String> = Property(forwardedPort?.counterpartPortNumber?.toString() ?: "")
  val tooltipProperty: Property<String?> = Property(null)
  val isReadOnlyProperty: Property<Boolean> = Property(false)
  val statusProperty: PortStatusUiData = PortStatusUiData()

  /**
   * Reads nameProperty at each call, so it returns the latest set value rather than the
   * constructor's.
   */
  val name: String get() = nameProperty.value

  fun updateStateDependentData(state: ServerSocketPortState) {}
}

class ForwardedDirectPortUiData(forwardedPort: ForwardedPort?) : ForwardedPortUiData(forwardedPort)

class ForwardedReversePortUiData(forwardedPort: ForwardedPort?) : ForwardedPortUiData(forwardedPort)

class ForwardedExposedPortUiData(forwardedPort: ForwardedPort?) : ForwardedPortUiData(forwardedPort)
