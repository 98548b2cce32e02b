package com.jetbrains.rdserver.project

import com.intellij.platform.split.connection.F.g
import com.intellij.platform.split.connection.registry.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.confirm.ConfirmState
import com.jetbrains.rdserver.confirm.WireConfirmation
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend's side of the peers' connections: asks the host to confirm a peer whose transport needs it
 * ([confirm] gives the host's decision), and forgets a peer's confirmation when it is closed.
 */
class ActionTimestampStore(private val confirm: (peerName: String, session: PeerSession) -> CompletableFuture<ConfirmState>) {
  private val pending = ConcurrentHashMap<String, CompletableFuture<ConfirmState>>()

  fun askForConfirmationIfNeeded(peerName: String, session: PeerSession, wire: g, state: CompletableFuture<ConfirmState>) {
    if (!wire.K().K().M()) {
      state.complete(ConfirmState.DecisionEnabledGuestAllowed)
      return
    }
    val decision = pending.computeIfAbsent(session.peerId()) { confirm(peerName, session) }
    decision.whenComplete { result, error -> if (error != null) state.completeExceptionally(error) else state.complete(result) }
  }

  fun connect(lifetime: Lifetime, transport: TransportInfo, scheduler: IScheduler, isEdtRequested: Boolean) {}

  fun notifyClosed(confirmation: WireConfirmation) {
    pending.remove(confirmation.peerId())?.cancel(false)
  }

  companion object {
    private val timestamps = ConcurrentHashMap<String, Long>()

    fun currentTimestamps(): Map<String, Long> = HashMap(timestamps)
  }
}
