// Stand-in for the host platform: usage statistics of session lifecycles (nothing is recorded here).
package com.jetbrains.rd.platform.codeWithMe.statistics

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    fun onReconnectionFailed(sessionId: String, isReconnection: Boolean, addressType: String, pingDirect: Int, pingUiThread: Int) = Unit
    fun onCwmGuestConnected(sessionId: String, clientId: com.intellij.codeWithMe.ClientId, guests: Int, permissions: Any, transportType: Any,
                            isRemoteDevHost: Boolean) = Unit
    fun onCwmGuestDisconnected(sessionId: String, clientId: com.intellij.codeWithMe.ClientId, guests: Int, minutes: Int) = Unit
  }
}
