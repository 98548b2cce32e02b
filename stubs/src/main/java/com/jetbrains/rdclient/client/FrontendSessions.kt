// Stand-in for the host platform: frontend sessions and their protocols
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import java.util.concurrent.ConcurrentHashMap

class FrontendProjectSession(val project: Project, val protocol: IProtocol)

private val projectSessions = ConcurrentHashMap<Project, FrontendProjectSession>()

fun registerFrontendProjectSession(session: FrontendProjectSession) {
  projectSessions[session.project] = session
}

val Project.frontendProjectSession: FrontendProjectSession
  get() = projectSessions[this] ?: throw IllegalStateException("No frontend session for project ${this.name}")

val FrontendProjectSession.protocolModel: IProtocol
  get() = protocol

/**
 * Always throws here, while the platform returns the session's protocol.
 */
val ClientAppSession.protocol: IProtocol
  get() = throw IllegalStateException("No protocol for the session")

val Application.frontendSessionOrNull: ClientAppSession?
  get() = getFrontendAppSessionOrNull()
