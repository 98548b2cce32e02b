/*
 * An app session backed by an rd protocol, whose client id defaults to the protocol's name and
 * whose services come from ClientSessionServices. The protocol extension throws for any session
 * not of this type.
 */
package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ClientSessionServices
import com.intellij.openapi.components.ComponentManagerEx
import com.jetbrains.rd.framework.IProtocol

open class RemoteAppSessionImpl(val protocol: IProtocol, override val clientId: ClientId = ClientId(protocol.name)) :
  ClientAppSession, ComponentManagerEx {
  override suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T = ClientSessionServices.get(this, keyClass)
}

val ClientAppSession.protocol: IProtocol
  get() = (this as? RemoteAppSessionImpl)?.protocol ?: error("$this is not a remote session")
