/*
 * Top-level logger whose category is taken from the SocketConnection class.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.Logger

val connectionLog: Logger = Logger.getInstance(SocketConnection::class.java)
