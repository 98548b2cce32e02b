package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** What the last ssh agent request dialog was answered with. */
class AuthDialogState(
  val connectionParams: ConnectionParams = ConnectionParams(),
  var provideAccessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
) {
  val accessType: ProvideAccessType get() = provideAccessType
}

/** Application settings of ssh agent forwarding; the params allowed for the session are kept until the client closes. */
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  var lastDialogAuthState: AuthDialogState? = null

  /** Params the user allowed for the whole session. */
  var currentSessionParams: ConnectionParams? = null

  /** Params to use without asking again. */
  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
