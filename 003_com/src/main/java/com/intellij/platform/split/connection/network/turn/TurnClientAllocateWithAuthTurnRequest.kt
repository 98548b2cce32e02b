/*
 * Activates the allocation from the message and returns that same message untouched.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

internal fun TurnClient.allocateWithAuthTurnRequest(message: Message): Message {
    this.activateAllocationFromSuccessResponse(message)
    return message
}
