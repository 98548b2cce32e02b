// Stand-in for the host platform: the registry of client sessions.
package com.intellij.openapi.client

import java.util.concurrent.CopyOnWriteArrayList

open class ClientSessionsManager {
  companion object {
    /**
     * Sessions live in process-wide static lists filled only by the add calls, not in the
     * per-application and per-project managers the platform uses.
     */
    private val appSessions = CopyOnWriteArrayList<Pair<ClientAppSession, ClientKind>>()
    private val projectSessions = CopyOnWriteArrayList<Pair<ClientProjectSession, com.intellij.codeWithMe.ClientId>>()

    @JvmStatic
    fun getProjectSession(project: com.intellij.openapi.project.Project, clientId: com.intellij.codeWithMe.ClientId): ClientProjectSession? =
      projectSessions.firstOrNull { it.first.project == project && it.second == clientId }?.first

    @JvmStatic
    fun addProjectSession(session: ClientProjectSession, clientId: com.intellij.codeWithMe.ClientId) { projectSessions.add(session to clientId) }

    @JvmStatic
    fun removeProjectSession(session: ClientProjectSession) {
      if (projectSessions.removeIf { it.first == session }) com.intellij.openapi.util.Disposer.dispose(session)
    }

    @JvmStatic
    fun getProjectSessions(appSession: ClientAppSession): List<ClientProjectSession> =
      projectSessions.map { it.first }.filter { it.appSession == appSession }

    @JvmStatic
    fun getProjectSessions(project: com.intellij.openapi.project.Project, kind: ClientKind): List<ClientProjectSession> =
      projectSessions.map { it.first }.filter { it.project == project && getAppSessions(kind).contains(it.appSession) }

    @JvmStatic
    fun getAppSession(clientId: com.intellij.codeWithMe.ClientId): ClientAppSession? =
      appSessions.map { it.first }.firstOrNull { it.clientId == clientId }

    @JvmStatic
    fun getAppSessions(kind: ClientKind): List<ClientAppSession> = appSessions.filter { kind.matches(it.second) }.map { it.first }

    @JvmStatic
    fun addAppSession(session: ClientAppSession, kind: ClientKind) { appSessions.add(session to kind) }

    @JvmStatic
    fun removeAppSession(session: ClientAppSession) {
      if (appSessions.removeIf { it.first == session }) com.intellij.openapi.util.Disposer.dispose(session)
    }
  }
}
