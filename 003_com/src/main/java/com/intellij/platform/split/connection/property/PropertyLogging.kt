/*
 * Property code logs through the same logger as ChannelLogging.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.channel.ChannelLogging

internal fun logger(): Logger = ChannelLogging.logger()
