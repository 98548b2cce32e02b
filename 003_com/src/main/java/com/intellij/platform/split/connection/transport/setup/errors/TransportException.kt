package com.intellij.platform.split.connection.transport.setup.errors

/** No transport could be made. */
class TransportException(message: String) : Exception(message)
