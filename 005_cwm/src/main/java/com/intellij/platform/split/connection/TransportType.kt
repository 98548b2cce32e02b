package com.intellij.platform.split.connection

/** The kind of transport a client's wire runs over; its toString() gives [stringId]. */
interface TransportType {
  /** The kind's name: "direct", "relay" or "p2p". */
  val stringId: String
}
