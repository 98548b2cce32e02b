/*
 * Gets the app protocol's Solution extension, creating it on first access.
 */
package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution

val ClientProjectSession.protocolModel: Solution
  get() = appSession.protocol.getOrCreateExtension(Solution::class) { Solution() }
