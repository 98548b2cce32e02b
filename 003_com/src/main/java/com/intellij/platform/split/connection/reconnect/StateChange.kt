/*
 * describeChange gives "state: ConnectingState" for the first state and "state: ConnectingState ->
 * ClosedState" for a change of state.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.ConnectionState

internal val LOG: Logger = connectionLog

internal fun describeChange(previous: ConnectionState?, current: ConnectionState): String =
  if (previous == null) "state: $current" else "state: $previous -> $current"
