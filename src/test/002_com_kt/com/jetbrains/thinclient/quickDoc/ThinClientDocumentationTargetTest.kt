/*
 * Checks that quick documentation is fetched from a backend session over the protocol. A target
 * for an editor offset starts a session through quickDocHostModel, takes its HTML and location
 * text, and resolves links through the same session's fetchInfoByLink. The test registers a
 * project session on a local protocol and installs handlers that play the backend's part before
 * driving the target.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.FrontendProjectSession
import com.jetbrains.rdclient.client.registerFrontendProjectSession
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Proxy
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

class ThinClientDocumentationTargetTest {
  /**
   * A dynamic Project proxy that answers only getName, hashCode and equals, the last two by
   * identity, so it can be compared and hashed; every other method returns null.
   */
  private val project = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Project::class.java)) { proxy, m, args ->
    when (m.name) {
      "getName" -> "demo"
      "hashCode" -> System.identityHashCode(proxy)
      "equals" -> proxy === args[0]
      else -> null
    }
  } as Project

  @Test
  fun documentationAndLinksComeFromTheBackendSession() = runBlocking<Unit> {
    val protocol = Protocol("test")
    registerFrontendProjectSession(FrontendProjectSession(project, protocol))
    val session = QuickDocSession(QuickDocElementInfo("<b>doc</b>", locationText = "Main.kt"))
    session.fetchInfoByLink.set { url -> QuickDocElementInfo("linked $url") }
    // The backend hands out the session only for offset 7, the offset the target is built with
    // below; any other offset gets null.
    protocol.quickDocHostModel.startQuickDocSession.set { request -> session.takeIf { request.offset == 7 } }

    val target = ThinClientDocumentationTarget(ThinClientEditorDocumentationTargetProvider(project), TextControlId("editor"), 7)
    val result = target.computeDocumentation() as DocumentationResult.AsyncDocumentation
    assertEquals("<b>doc</b>", result.supplier()!!.html)
    assertEquals("Main.kt", target.computePresentation().locationText)

    // The link resolves to a new target whose documentation comes from fetchInfoByLink, which
    // prefixes the url with "linked".
    val linked = target.resolveLink("psi_element://Foo") as LinkResolveResult.ResolvedTarget
    val linkedDoc = linked.target.computeDocumentation() as DocumentationResult.AsyncDocumentation
    assertEquals("linked psi_element://Foo", linkedDoc.supplier()!!.html)
    assertIs<ThinClientDocumentationTarget>(target.dereference())
  }
}
