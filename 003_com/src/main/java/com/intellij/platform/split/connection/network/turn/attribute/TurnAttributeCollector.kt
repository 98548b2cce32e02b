/*
 * Reads typed TURN attributes from a decoded STUN message. The XOR address getters unmask with the
 * message's own transaction id and throw IllegalArgumentException when the attribute is missing.
 * Lifetime, error code and nonce return null when their attribute is absent or of another type.
 */
package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message

object TurnAttributeCollector {
  fun getMappedAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute)?.getAddress(message.transactionID)
    ?: throw IllegalArgumentException("no mapped address in $message")

  fun getRelayedAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute)?.getAddress(message.transactionID)
    ?: throw IllegalArgumentException("no relayed address in $message")

  fun getLifetimeSeconds(message: Message): Int? = (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime

  /**
   * TurnClient uses this value to tell 401 and 438 challenges apart from other refusals.
   */
  fun getErrorCode(message: Message): Int? = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.code

  fun getNonce(message: Message): ByteArray? = (message.getAttribute(Attribute.NONCE) as? NonceAttribute)?.nonce
}
