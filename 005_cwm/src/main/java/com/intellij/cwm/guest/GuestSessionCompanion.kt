/*
 * Tracks guest project sessions as they start, notifying each session's GuestSessionService on
 * connect and again when the session's lifetime ends.
 */
package com.intellij.cwm.guest

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import java.util.concurrent.ConcurrentHashMap

class GuestSessionCompanion : RemoteClientSessionListener {
  /**
   * Concurrent set, so guestCount can be read while sessions start and end on other threads.
   */
  private val guests = ConcurrentHashMap.newKeySet<ClientProjectSession>()

  fun guestCount(): Int = guests.size

  override fun start(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {
    // Non-guest sessions, and guests without the service, are neither counted nor notified.
    if (!session.isGuest) return
    val service = session.getService(GuestSessionService::class.java) ?: return
    service.onGuestConnected()
    guests.add(session)
    // Removal and the disconnect callback are tied to the session's lifetime.
    lifetime.onTermination {
      guests.remove(session)
      service.onGuestDisconnected()
    }
  }
}
