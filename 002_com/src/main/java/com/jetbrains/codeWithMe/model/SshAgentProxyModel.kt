/*
 * Protocol model for an agent proxy: an enabled flag that starts false, plus calls for listing
 * identities and for signing. The IProtocol property creates the model once per protocol and
 * reuses it afterwards.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class SshAgentProxyModel {
  val enabled = Property(false)
  val requestIdentities = RdCall<RequestIdentitiesArg, List<SshKeyInfo>>()
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
