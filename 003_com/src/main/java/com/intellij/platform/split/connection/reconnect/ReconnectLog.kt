/*
 * Top-level logger whose category is taken from the ReconnectService class.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.Logger

val reconnectLog: Logger = Logger.getInstance(ReconnectService::class.java)
