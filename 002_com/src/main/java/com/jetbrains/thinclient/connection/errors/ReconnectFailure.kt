package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.K.F.K

/** Reconnection to the backend is not possible any more. */
class ReconnectFailure(message: String?, cause: Throwable? = null) : K(message, cause)
