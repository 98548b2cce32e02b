// Stand-in for the protocol library: default error logger
package com.jetbrains.rd.util

import java.util.logging.Level

interface ILogger {
  fun log(message: Any?, throwable: Throwable?)
}

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: ILogger = object : ILogger {
    private val delegate = java.util.logging.Logger.getLogger("rd.error")
    override fun log(message: Any?, throwable: Throwable?) = delegate.log(Level.SEVERE, message.toString(), throwable)
  }
}

fun ILogger.error(message: Any?, throwable: Throwable?) = log(message, throwable)
