// Stand-in for the host platform: state of a forwarded port's server socket
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

sealed class ServerSocketPortState {
  object NotStarted : ServerSocketPortState()
  object Listening : ServerSocketPortState()
  class Error(val message: String) : ServerSocketPortState()
  object Stopped : ServerSocketPortState()
}
