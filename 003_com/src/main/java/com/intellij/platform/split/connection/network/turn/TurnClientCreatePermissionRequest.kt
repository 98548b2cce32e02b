/*
 * Updates the client's permissions for a peer address and passes the message back unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal fun TurnClient.createPermissionRequest(message: Message, transportPeerAddress: TransportAddress): Message {
    this.updatePeerPermissions(transportPeerAddress)
    return message
}
