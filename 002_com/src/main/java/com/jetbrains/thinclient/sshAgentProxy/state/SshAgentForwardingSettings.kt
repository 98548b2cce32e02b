/*
 * Holds the application-wide forwarding settings service, the state of the last auth dialog and
 * the parameters of the current session. Switching forwarding on or off is published on the
 * listener topic.
 */
package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

class AuthDialogState(
  val connectionParams: ConnectionParams = ConnectionParams(),
  var provideAccessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
) {
  val accessType: ProvideAccessType get() = provideAccessType
}

class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = false
    set(value) {
      // Setting the same value again publishes nothing, so listeners hear only real changes,
      // delivered synchronously on the caller's thread.
      if (field == value) return
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  var lastDialogAuthState: AuthDialogState? = null

  var currentSessionParams: ConnectionParams? = null

  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
