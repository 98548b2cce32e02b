/*
 * Thrown when no transport handle can be built from a source.
 */
package com.intellij.platform.split.connection.transport.setup.errors

class TransportException(message: String) : Exception(message)
