/*
 * Drives GuestSessionCompanion through a guest's connect and disconnect and records what it
 * reports to the lobby through SessionNotifier. sharedProject wires a HostProject in two places:
 * its session factory yields a relay transport described by a laptop moniker and a user subject,
 * and its join-link manager holds the session id and a notifier over a recording RemoteClientApi.
 * withGuest registers app and project sessions for a GUEST client, starts the companion under a
 * given lifetime and runs the checks. Whatever happens, it then unregisters both sessions and
 * disposes the project. Tests read the recorder's queue with timeouts rather than at once.
 */
package com.intellij.cwm.guest

import com.intellij.cwm.backend.links.SessionNotifier
import com.intellij.cwm.backend.session.ClientSessionFactory
import com.intellij.cwm.backend.session.join.LicenseJoinLinkData
import com.intellij.cwm.connection.RemoteClientApi
import com.intellij.idea.HostProject
import com.intellij.idea.PluginDescriptor
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.platform.split.connection.F.F.F.M
import com.intellij.platform.split.connection.F.F.F.V
import com.intellij.platform.split.connection.F.M.DescribedTransport
import com.intellij.platform.split.connection.F.M.X
import com.intellij.platform.split.connection.F.T
import com.intellij.platform.split.connection.F.Y
import com.jetbrains.codeWithMe.F.F
import com.jetbrains.codeWithMe.model.AuthenticationResult
import com.jetbrains.codeWithMe.model.ClientMessage
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.MessageResponse
import com.jetbrains.codeWithMe.model.Transport
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.F.ClientConnection
import com.jetbrains.rdserver.F.ClientConnections
import com.jetbrains.rdserver.F.ClientData
import com.jetbrains.rdserver.F.Wire
import com.jetbrains.rdserver.F.q
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.IOException
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class GuestSessionServiceTest {
  /**
   * Stands in for the lobby API: connect and disconnect append their arguments to calls, led by
   * the call name. The first refusals connect calls throw IOException instead of recording. With
   * refusals = 1, the first connect sees 1 > 0 and throws, leaving the counter at 0, so the second
   * connect is recorded. Later calls keep decrementing below zero, which the > 0 check still
   * treats as no refusal.
   */
  private class LobbyRecorder(private var refusals: Int = 0) : RemoteClientApi {
    /**
     * A blocking queue lets the test thread wait in poll until a call arrives from whichever
     * thread makes it.
     */
    val calls = LinkedBlockingQueue<List<Any?>>()
    override fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
      if (refusals-- > 0) throw IOException("lobby unavailable")
      calls.add(listOf("connect", transport, connectionClientId, connectedClientMoniker, connectedUserSubject))
    }
    override fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                            disconnectedClientMoniker: String?, disconnectedUserSubject: String?) {
      // disconnectReason is left out, so a disconnect entry holds name, transport, time, client
      // id, moniker and subject in that order.
      calls.add(listOf("disconnect", transport, connectionTimeMs, connectionClientId, disconnectedClientMoniker, disconnectedUserSubject))
    }
    override fun getUri(): URI = URI("http://localhost/")
    /**
     * Members these tests never expect to be called fail at once through error("not used").
     */
    override fun sendRequest(request: ClientRequest): ClientResponse = error("not used")
    override fun sendMessage(request: ClientMessage): MessageResponse = error("not used")
    override fun renewSession() = Unit
    override fun authenticate(oneTimeToken: String): AuthenticationResult = error("not used")
  }

  private fun sharedProject(lobby: RemoteClientApi, sessionId: String?): HostProject {
    val project = HostProject(PluginDescriptor.load(), "shared")
    // Its stringId is "relay", and the tests expect the lobby calls to carry Transport.RELAY for
    // this transport.
    val relay = object : M {
      override fun M() = false
      override val stringId = "relay"
      override fun toString() = stringId
    }
    // The property view is delegated to a Property starting at Y.L. The two strings passed to F
    // reappear as moniker and subject in the recorded lobby calls.
    val transport = object : DescribedTransport, IPropertyView<T> by Property<T>(Y.L) {
      override fun K(): M = relay
      override fun F(): Any = F("laptop-7", "guest@example.org")
    }
    val wire = object : X {
      override fun K(): DescribedTransport = transport
    }
    // The ClientData value "install-42" is what the tests expect as connectionClientId.
    ClientSessionFactory.getInstance(project).provider = object : q {
      override fun K() = ClientConnections { ClientConnection { Wire { wire } } }
      override fun K(transport: V) = ClientData("install-42")
    }
    // The third test passes a null currentSessionId here and expects no disconnect to be recorded.
    BackendJoinLinkManager.getInstance(project).apply {
      currentSessionId = sessionId
      joinLinkData = LicenseJoinLinkData(LicenseJoinLinkData.Entry(SessionNotifier(lobby)))
    }
    return project
  }

  private fun withGuest(project: HostProject, lifetime: LifetimeDefinition, body: () -> Unit) {
    val appSession = RemoteAppSessionImpl(Protocol("guest-1"))
    // The app session is registered as GUEST first, and the project session is then keyed by that
    // app session's clientId.
    ClientSessionsManager.addAppSession(appSession, ClientKind.GUEST)
    val session = RemoteProjectSessionImpl(appSession, project)
    ClientSessionsManager.addProjectSession(session, appSession.clientId)
    // Cleanup sits in finally, so a throwing start or a failed assertion still removes both
    // sessions and disposes the project; the second test relies on this when start throws.
    try {
      project.service<GuestSessionCompanion>().start(lifetime, session)
      body()
    }
    finally {
      ClientSessionsManager.removeProjectSession(session)
      ClientSessionsManager.removeAppSession(appSession)
      project.dispose()
    }
  }

  @Test
  fun notifierIsToldOfGuestConnectingAndDisconnecting() {
    val lobby = LobbyRecorder()
    val project = sharedProject(lobby, "session-1")
    val lifetime = LifetimeDefinition()
    withGuest(project, lifetime) {
      assertEquals(listOf("connect", Transport.RELAY, "install-42", "laptop-7", "guest@example.org"), lobby.calls.poll(10, TimeUnit.SECONDS))
      assertEquals(1, project.service<GuestSessionCompanion>().guestCount())

      // The 100 ms pause gives the connection a measurable duration, checked below as
      // connectionTimeMs >= 100.
      Thread.sleep(100)
      // Ending the lifetime handed to start is what should produce the disconnect report.
      lifetime.terminate()
      val disconnect = lobby.calls.poll(10, TimeUnit.SECONDS)!!
      assertEquals(listOf("disconnect", Transport.RELAY), disconnect.take(2))
      assertTrue(disconnect[2] as Long >= 100, "connection time ${disconnect[2]}")
      assertEquals(listOf("install-42", "laptop-7", "guest@example.org"), disconnect.drop(3))
      assertEquals(0, project.service<GuestSessionCompanion>().guestCount())
    }
  }

  @Test
  fun failedConnectLeavesTheGuestUncounted() {
    val project = HostProject(PluginDescriptor.load(), "shared")  // no connection manager: the guest cannot be connected
    val companion = project.service<GuestSessionCompanion>()
    // With no connection manager, start throws NullPointerException; the guest count must then
    // stay 0, so a guest counts only once connected.
    assertThrows(NullPointerException::class.java) { withGuest(project, LifetimeDefinition()) {} }
    assertEquals(0, companion.guestCount())
  }

  @Test
  fun refusedNotificationIsRetriedAndDisconnectWithoutSessionIdIsNotReported() {
    // One refusal makes the first connect throw, so the connect record expected below can only
    // come from a further attempt.
    val lobby = LobbyRecorder(refusals = 1)
    val project = sharedProject(lobby, sessionId = null)
    val lifetime = LifetimeDefinition()
    withGuest(project, lifetime) {
      assertEquals(listOf("connect", Transport.RELAY, "install-42", "laptop-7", "guest@example.org"), lobby.calls.poll(10, TimeUnit.SECONDS))
      lifetime.terminate()
      // One second passing with nothing queued stands for "no disconnect reported" when there is
      // no session id.
      assertEquals(null, lobby.calls.poll(1, TimeUnit.SECONDS))
    }
  }
}
