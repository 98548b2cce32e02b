package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** Port forwarding calls between the backend and the controller client. */
class PortForwardingModel {
  /** Asks the controller whether a client port may be forwarded back to the backend. */
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()
}

val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
