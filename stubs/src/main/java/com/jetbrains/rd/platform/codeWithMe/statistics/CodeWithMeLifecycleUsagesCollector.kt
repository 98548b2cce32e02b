// Stand-in for the host platform: session usage statistics (nothing recorded)
package com.jetbrains.rd.platform.codeWithMe.statistics

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    fun onReconnectionFailed(sessionId: String, isReconnection: Boolean, addressType: String, pingDirect: Int, pingUiThread: Int) = Unit
    fun onCwmGuestConnected(sessionId: String, clientId: com.intellij.codeWithMe.ClientId, guests: Int, permissions: Any, transportType: Any,
                            isRemoteDevHost: Boolean) = Unit
    fun onCwmGuestDisconnected(sessionId: String, clientId: com.intellij.codeWithMe.ClientId, guests: Int, minutes: Int) = Unit
  }
}
