// Stand-in for the host platform: states of a thin-client connection
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind()
  object Connecting : ConnectionStateKind()
  object Connected : ConnectionStateKind()
  object Faulted : ConnectionStateKind()
  object Closed : ConnectionStateKind()
  class Declined(val reason: Any) : ConnectionStateKind()
  class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
