/*
 * Connection state for a live connection, printed as ConnectedState.
 */
package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.property.ConnectionState

object ConnectedState : ConnectionState()
