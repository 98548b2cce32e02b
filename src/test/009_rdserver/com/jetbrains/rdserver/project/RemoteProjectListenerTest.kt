/*
 * Checks what RemoteProjectListener does when told the default project was created. It must
 * register a project session tying that project to the client's app session, and remove it when
 * the listener's lifetime ends. The default project is a proxy that keeps identity equality and
 * hashing, so it behaves consistently as a lookup key in ClientSessionsManager.
 */
package com.jetbrains.rdserver.project

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class RemoteProjectListenerTest {
  @Test
  fun theDefaultProjectGetsASessionOfTheClientForTheSessionsLifetime() {
    // equals and hashCode follow proxy identity; every other method returns null.
    val defaultProject = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Project::class.java)) { proxy, method, args ->
      when (method.name) {
        "equals" -> proxy === args[0]
        "hashCode" -> System.identityHashCode(proxy)
        else -> null
      }
    } as Project
    val session = RemoteAppSessionImpl(Protocol("guest-7"))
    val lifetime = LifetimeDefinition()

    RemoteProjectListener(session, lifetime).defaultProjectImplCreated(defaultProject)

    val projectSession = ClientSessionsManager.getProjectSession(defaultProject, session.clientId)!!
    assertSame(session, projectSession.appSession)
    assertSame(defaultProject, projectSession.project)
    // The app session must list exactly this one project session.
    assertEquals(listOf(projectSession), session.projectSessions)

    lifetime.terminate()
    // Terminating the lifetime passed to the listener must unregister the session.
    assertNull(ClientSessionsManager.getProjectSession(defaultProject, session.clientId))
  }
}
