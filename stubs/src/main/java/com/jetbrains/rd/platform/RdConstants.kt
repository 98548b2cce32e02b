// Stand-in for the host platform: remote-development protocol constants
package com.jetbrains.rd.platform

object RdConstants {
  val notAllowedNameCharactersRegex = Regex("[\\p{Cntrl}<>&\"]")
}
