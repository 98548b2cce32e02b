// Stand-in for the host platform: protocol library loggers routed to the IDE log
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

object IdeaRdLoggerFactor : ILoggerFactory
