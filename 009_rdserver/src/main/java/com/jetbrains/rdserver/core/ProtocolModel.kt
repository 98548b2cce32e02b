package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution

/** The project model of the connection that [ClientProjectSession] belongs to. */
val ClientProjectSession.protocolModel: Solution
  get() = appSession.protocol.getOrCreateExtension(Solution::class) { Solution() }
