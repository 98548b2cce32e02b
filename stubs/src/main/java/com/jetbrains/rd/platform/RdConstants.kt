// Stand-in for the host platform: constants of the remote-development protocol.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters not allowed in a user's display name. */
  val notAllowedNameCharactersRegex = Regex("[\\p{Cntrl}<>&\"]")
}
