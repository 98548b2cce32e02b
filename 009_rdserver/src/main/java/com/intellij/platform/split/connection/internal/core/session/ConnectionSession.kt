package com.intellij.platform.split.connection.internal.core.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The outcome of a connection session. */
interface SessionResult

/** A connection session, started for the given lifetime. */
interface ConnectionSession {
  suspend fun start(lifetimeDefinition: LifetimeDefinition): SessionResult
}
