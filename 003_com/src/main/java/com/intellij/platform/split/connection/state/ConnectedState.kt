package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.property.ConnectionState

/** Made and usable. */
object ConnectedState : ConnectionState()
