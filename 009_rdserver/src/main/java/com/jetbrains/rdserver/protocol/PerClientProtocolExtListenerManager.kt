/*
 * Tells a fixed list of listeners, in list order, that a solution started for a project session;
 * an empty list does nothing.
 */
package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

class PerClientProtocolExtListenerManager(private val listeners: List<Listener>) {
  fun interface Listener {
    fun solutionStarted(session: RemoteProjectSessionImpl, solution: Solution)
  }

  fun startDeliveringMessages(session: RemoteProjectSessionImpl, solution: Solution) {
    listeners.forEach { it.solutionStarted(session, solution) }
  }
}
