/*
 * Tracks one guest's project session and reports its connection and disconnection.
 * onGuestConnected captures the session id, connection, transport and join-link notifier. It then
 * launches an IO coroutine that resets the start time, sends a connected notice and logs a
 * statistics event. onGuestDisconnected computes the duration, guest count and user, then in a
 * child background coroutine sends the disconnected notice and logs the matching event. The
 * disconnect path reads fields set on connect, so onGuestConnected must run first, and each
 * reporting step catches its own errors and logs them as warnings.
 */
package com.intellij.cwm.guest

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.links.SessionIdUtil
import com.intellij.cwm.backend.links.SessionNotifier
import com.intellij.cwm.backend.session.ClientSessionFactory
import com.intellij.cwm.backend.session.join.LicenseJoinLinkData
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.F.F.F.V
import com.intellij.platform.split.connection.F.M.X
import com.intellij.platform.split.connection.F.d
import com.intellij.platform.split.connection.F.g
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.codeWithMe.F.F
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.F.q

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports a guest's connection and disconnection to the join link's session notifier and to the lifecycle statistics.
 */
class GuestSessionService(private val session: ClientProjectSession, private val scope: CoroutineScope) : LifetimedService() {

  /**
   * Stays null until onGuestConnected; onGuestDisconnected dereferences it with !! and throws if
   * connect never ran.
   */
  private var connection: g? = null
  /**
   * Read by reportDisconnected, which returns early when it is null, and by logGuestConnected,
   * which asserts it with !!.
   */
  var transport: V? = null
  /**
   * Without it the disconnect path logs an error and reports nothing.
   */
  private var sessionId: String? = null
  /**
   * Null when the join link data is not LicenseJoinLinkData or has no entry or notifier; both
   * notify methods then skip sending.
   */
  private var notifier: SessionNotifier? = null
  // Start of the guest's connection, used to compute how long the guest stayed connected
  private var connectedDurationBase = System.currentTimeMillis()

  /**
   * Every field is assigned synchronously before the coroutine launches, so they are set when this
   * returns even though reporting happens later.
   */
  fun onGuestConnected() {
    val provider = ClientSessionFactory.getInstance(session.project).provider
    val clientConnection = (provider as q).K().F(session.clientId)
    val joinLinkManager = BackendJoinLinkManager.getInstance(session.project)
    sessionId = joinLinkManager.currentSessionId
    connection = clientConnection.K().K()
    transport = connection?.K()

    // The safe cast yields null for any other kind of join link data.
    val licenseData = joinLinkManager.joinLinkData as? LicenseJoinLinkData
    notifier = licenseData?.entry?.notifier

    // A missing notifier is logged as an error only outside source runs and integration tests; in
    // those modes it passes silently.
    if (notifier == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      LOG.error("")
    }

    // The duration base is reset inside the coroutine, so duration counts from when reporting
    // starts, not from construction; the connected notice is sent before the statistics event.
    scope.launch(Dispatchers.IO) {
      connectedDurationBase = System.currentTimeMillis()
      reportConnected(provider)
      logGuestConnected()
    }
  }

  fun onGuestDisconnected() {
    val provider = ClientSessionFactory.getInstance(session.project).provider
    // Needs connection from onGuestConnected; a null connection throws here before anything is
    // launched.
    val disconnectReason = if (connection!!.K().value is d) "" else ""

    // Example: base 1,000,000 ms and now 1,150,000 ms gives 150,000 ms, which logGuestDisconnected
    // truncates to 2 minutes.
    val duration = System.currentTimeMillis() - connectedDurationBase
    val currentGuests = session.project.service<GuestSessionCompanion>().guestCount()
    val currentGuest = FollowMeManager.getInstance(session.project).getUser(session.clientId)
    // Shadows the field with a non-null local, which the coroutine below captures.
    val sessionId = sessionId ?: run {
      LOG.error("")
      return
    }

    // Duration, guest count and user are taken above at disconnect time, so later changes don't
    // affect what is reported.
    scope.launchChildBackground {
      reportDisconnected(provider as q, duration, disconnectReason)
      logGuestDisconnected(duration, currentGuests, currentGuest, sessionId)
    }
  }

  /**
   * Uses the transport and connection stored at connect time, whereas reportConnected looks the
   * connection up again.
   */
  private suspend fun reportDisconnected(connectionManager: q, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    try {
      val transport = transport
      if (transport == null) {
        LOG.error("")
        return
      }
      // clientInfo is null when either cast fails, and the moniker and subject are then sent as
      // null.
      val clientInfo = (connection as? X)?.K()?.F() as? F
      val disconnectedClientMoniker = clientInfo?.let { SessionIdUtil.getClientMoniker(it) }
      val disconnectedUserSubject = clientInfo?.U()
      val clientData = connectionManager.K(transport)
      notifyDisconnected(transport.K(), clientData.F(), clientConnectionDurationInMillis, disconnectedClientMoniker, disconnectReason, disconnectedUserSubject)
    } catch (error: Throwable) {
      // Catching Throwable keeps a failed notification from escaping the coroutine or stopping the
      // statistics logging that follows.
      LOG.warn("${error.message}", error)
    }
  }

  /**
   * Reads the connection afresh for the session's client id instead of using the fields.
   */
  private suspend fun reportConnected(connectionManager: q) {
    try {
      val clientConnection = connectionManager.K().F(session.clientId)
      val connection = clientConnection.K().K()
      val transport = connection.K()
      if (transport == null) {
        LOG.error("")
        return
      }
      val clientInfo = (connection as? X)?.K()?.F() as? F
      val connectedClientMoniker = clientInfo?.let { SessionIdUtil.getClientMoniker(it) }
      val connectedUserSubject = clientInfo?.U()
      val clientData = connectionManager.K(transport)
      notifyConnected(transport.K(), clientData.F(), connectedClientMoniker, connectedUserSubject)
    } catch (error: Throwable) {
      LOG.warn("${error.message}", error)
    }
  }

  private fun logGuestConnected() {
    try {
      val guests = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).size
      val permissionModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
      // The !! throws if the manager has no current session id; the catch below turns that into a
      // warning.
      val currentSessionId = BackendJoinLinkManager.getInstance(session.project).currentSessionId!!
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        currentSessionId, session.clientId, guests, permissionModel.toStatisticsData(), transport!!.K(), AppMode.isRemoteDevHost())
    } catch (error: Throwable) {
      LOG.warn("${error.message}", error)
    }
  }

  private fun logGuestDisconnected(clientConnectionDurationInMillis: Long, currentGuests: Int, user: RdUserModel, sessionId: String) {
    try {
      // Integer division truncates: 119,999 ms gives 1 minute, and anything under 60,000 ms gives
      // 0.
      val minutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionId, ClientId(user.userId.clientIdValue), currentGuests, minutes)
    } catch (error: Throwable) {
      LOG.warn("${error.message}", error)
    }
  }

  private suspend fun notifyConnected(transportType: TransportType, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    // Same guard as in onGuestConnected, checked again because sending happens later on a
    // coroutine.
    if (notifier == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error("")
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      notifier!!.sendConnected(transportKind(transportType), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
  }

  private suspend fun notifyDisconnected(transportType: TransportType, clientAnonymizedInstallId: String, clientConnectionDurationInMillis: Long,
                                         disconnectedClientMoniker: String?, disconnectReason: String, disconnectedUserSubject: String?) {
    if (notifier == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error("")
      }
      return
    }
    // The argument order differs from sendConnected: duration and reason come before the install
    // id.
    withExponentialRetry(2.0, 3) {
      notifier!!.sendDisconnected(transportKind(transportType), clientConnectionDurationInMillis, disconnectReason,
                                  clientAnonymizedInstallId, disconnectedClientMoniker, disconnectedUserSubject)
    }
  }

  companion object {
    private val LOG = Logger.getInstance(GuestSessionService::class.java)

    /**
     * The transport kind sent is simply the type's toString(), so it follows any change to that.
     */
    private fun transportKind(type: TransportType): String = type.toString()
  }
}
