package com.intellij.platform.split.connection

/** The kind of transport a client's wire runs over; its toString() gives [stringId]. */
interface TransportType {
  val stringId: String
}
