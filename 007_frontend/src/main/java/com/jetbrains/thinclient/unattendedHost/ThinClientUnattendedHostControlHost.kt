package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.reactive.Property

/** The unattended host's model as seen by the client. */
class UnattendedHostModel {
  val session = Property<RemoteControlSession?>(null)
}

/** A connection of this client to an unattended host. */
class UnattendedHostSession(val model: UnattendedHostModel?)

/** Holds the current unattended-host session of the client (application service). */
class ThinClientUnattendedHostControlHost {
  val session = Property<UnattendedHostSession?>(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
