/*
 * Builds a request through the builder and adds a fresh transaction id only when the builder set
 * none, so ids made earlier by withTransactionId are kept.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  fun create(name: String, builder: () -> Message): Message {
    val message = builder()
    if (message.transactionID == null) message.transactionID = TransactionID.createNewTransactionID().bytes
    if (logger.isTraceEnabled) logger.trace("created $name request")
    return message
  }
}
