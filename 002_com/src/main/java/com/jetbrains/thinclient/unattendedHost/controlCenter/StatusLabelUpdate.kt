package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

/** State of the connection to the unattended host, as the main toolbar's host label shows it. */
enum class HostStatusKind { Connected, Connecting, Disconnected }

/** A new status for the host label: its kind and the message shown next to it. */
data class StatusLabelUpdate(val kind: HostStatusKind, val message: String?)

/** The main toolbar action that shows the unattended host's name and connection status. */
abstract class UnattendedHostMenuLabelAction : AnAction() {
  companion object {
    @JvmField val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
