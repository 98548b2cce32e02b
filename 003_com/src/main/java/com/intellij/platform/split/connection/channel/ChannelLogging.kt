/*
 * Shares one logger for the channel package, registered under a category name rather than a class.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger

object ChannelLogging {
  private val logger = Logger.getInstance("#com.intellij.platform.split.connection.channel")

  fun logger(): Logger = logger
}
