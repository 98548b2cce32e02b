/*
 * Application service that exposes the current unattended host session as a property.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.reactive.Property

class UnattendedHostModel {
  val session = Property<RemoteControlSession?>(null)
}

class UnattendedHostSession(val model: UnattendedHostModel?)

class ThinClientUnattendedHostControlHost {
  /**
   * The session, its model and the model's remote control session may each be null.
   */
  val session = Property<UnattendedHostSession?>(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
