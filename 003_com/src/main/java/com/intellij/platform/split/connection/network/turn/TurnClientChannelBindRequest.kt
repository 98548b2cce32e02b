/*
 * Marks a channel binding active on the client, fetching or creating its info for the peer and
 * restarting its lifetime.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal fun TurnClient.channelBindRequest(message: Message, channelNumber: Char, peerAddress: TransportAddress): Message {
    val info: ChannelInfo = this.getOrPutChannelInfo(channelNumber, peerAddress)
    info.state.set(ChannelState.ACTIVE)
    info.updateChannelLifetimeFromNow()
    // The message is not read or changed; it is returned as given.
    return message
}
