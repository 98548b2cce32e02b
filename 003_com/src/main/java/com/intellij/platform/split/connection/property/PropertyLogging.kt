package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.channel.ChannelLogging

/** The frame channel logs to the channel log. */
internal fun logger(): Logger = ChannelLogging.logger()
