/*
 * Subclass of K that passes its message and optional cause straight through.
 */
package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.K.F.K

class ReconnectFailure(message: String?, cause: Throwable? = null) : K(message, cause)
