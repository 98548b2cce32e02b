/*
 * Top-level logger whose category is taken from the ReconnectController class.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.Logger

val transportLog: Logger = Logger.getInstance(ReconnectController::class.java)
