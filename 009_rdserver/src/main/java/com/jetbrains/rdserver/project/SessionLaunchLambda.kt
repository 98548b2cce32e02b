/*
 * Invocable wrapper that starts a connection session under a fixed lifetime definition and returns
 * the session's result.
 */
package com.jetbrains.rdserver.project

import com.intellij.platform.split.connection.internal.core.session.ConnectionSession
import com.intellij.platform.split.connection.internal.core.session.SessionResult
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the session, using the given lifetime definition as the session's lifetime.
 */
internal class SessionLaunchLambda(private val session: ConnectionSession, private val lifetimeDefinition: LifetimeDefinition) {
  suspend operator fun invoke(scope: CoroutineScope): SessionResult {
    // Queries ActionTimestampStore for the current timestamps before the session starts; the
    // returned value is discarded.
    ActionTimestampStore.currentTimestamps()

    return try {
      session.start(lifetimeDefinition)
    } catch (exception: IllegalStateException) {
      // Only IllegalStateException goes through sanitizeException before being rethrown; any other
      // exception from start propagates unchanged.
      throw sanitizeException(exception)
    }
  }

  private fun sanitizeException(exception: IllegalStateException): IllegalStateException {
    return exception
  }
}
