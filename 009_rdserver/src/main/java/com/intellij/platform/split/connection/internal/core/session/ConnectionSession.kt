/*
 * A connection session that runs under a lifetime and suspends until it has a result.
 */
package com.intellij.platform.split.connection.internal.core.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface SessionResult

interface ConnectionSession {
  suspend fun start(lifetimeDefinition: LifetimeDefinition): SessionResult
}
