// Stand-in for the host platform: the states of a thin-client connection.
package com.jetbrains.rd.platform.codeWithMe.comms.state

abstract class ConnectionStateKind {
  object Connecting : ConnectionStateKind()
  object Connected : ConnectionStateKind()
  class Declined(val reason: Any) : ConnectionStateKind()
  class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
