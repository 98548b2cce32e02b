package com.intellij.cwm.guest

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import java.util.concurrent.ConcurrentHashMap

/**
 * Follows the guests of a project: told when a remote client's project session starts, it tells the guest's GuestSessionService
 * that the guest connected, and that it disconnected when the session's lifetime ends. A project service.
 */
class GuestSessionCompanion : RemoteClientSessionListener {
  private val guests = ConcurrentHashMap.newKeySet<ClientProjectSession>()

  fun guestCount(): Int = guests.size

  override fun start(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {
    if (!session.isGuest) return
    val service = session.getService(GuestSessionService::class.java) ?: return
    service.onGuestConnected()
    guests.add(session)
    lifetime.onTermination {
      guests.remove(session)
      service.onGuestDisconnected()
    }
  }
}
