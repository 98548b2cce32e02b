/*
 * Defines host connection states, a status update that pairs a state with an optional message, and
 * a key for storing such an update for the menu label action.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

enum class HostStatusKind { Connected, Connecting, Disconnected }

data class StatusLabelUpdate(val kind: HostStatusKind, val message: String?)

abstract class UnattendedHostMenuLabelAction : AnAction() {
  companion object {
    @JvmField val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
