package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of STUN and TURN responses that the connection needs. */
object TurnAttributeCollector {
  /** The LIFETIME of an allocation that an Allocate or Refresh response grants. */
  fun getLifetime(message: Message): Duration {
    val attribute = message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute
                    ?: throw TurnError("${message.name} has no LIFETIME")
    return attribute.lifetime.toLong().seconds
  }

  /** The public address of the sender as the server saw it: XOR-MAPPED-ADDRESS, unmasked with the message's transaction id. */
  fun getMappedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw TurnError("${message.name} has no XOR-MAPPED-ADDRESS")
    return attribute.getAddress(message.transactionID)
  }
}
