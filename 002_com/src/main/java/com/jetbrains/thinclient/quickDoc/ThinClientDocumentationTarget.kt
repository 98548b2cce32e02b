/*
 * Exposes quick documentation for one editor offset by starting a quick-doc session on the backend
 * protocol model and turning the returned element info into documentation and presentation data.
 * The session is started lazily on first need, and its initial info is cached so the presentation
 * can show a location. Link navigation reuses the same session to fetch info for a URL and wraps
 * it in a new target that shares the session and lifetime instead of starting another. Each target
 * acts as its own pointer.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

import java.awt.Color

import javax.swing.Icon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  /**
   * Targets created for links get the parent's lifetime; others take provider.nextLifetime once
   * through the lazy delegate, so repeated reads return the same lifetime.
   */
  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  private val scope = CoroutineScope(Dispatchers.IO)

  private val newLifetime by lazy {
    provider.nextLifetime
  }

  // Started on first await; remembers the session's initial info for the presentation
  private val quickDocSessionAsync = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    val model = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
    // The request is bound to this lifetime, and a null session makes documentation and link
    // resolving return null.
    val session = model.startQuickDocSession.startSuspending(lifetime, request)
    computedQuickDocInfo = session?.initialInfo
    session
  }

  /**
   * Returning this means dereferencing always gives back the same instance, with its started
   * session and cached info.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Once the lifetime has ended, no session is started or awaited.
    if (lifetime.isNotAlive) return null
    // Targets built with a session never start their own async request.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }

  /**
   * This is written only after the session request finishes, so the presentation has no location
   * until documentation has been computed.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  override fun computePresentation() : TargetPresentation {

    return object : TargetPresentation {

      override val backgroundColor: Color?
        get() = null

      override val icon: Icon?
        get() = null

      override val presentableText: String
        get() = PlatformFrontendSplitBundle.message("")

      override val presentableTextAttributes: TextAttributes?
        get() = null

      override val containerText: String?
        get() = null

      override val containerTextAttributes: TextAttributes?
        get() = null

      override val locationText: String?
        get() {
          // A link target shows its own element's location first, and only falls back to the
          // cached session info.
          return (initialElementInfo ?: computedQuickDocInfo)?.locationText;
        }
      override val locationIcon: Icon?
        get() {
          return (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.fromModel()
        }
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      val quickDocElementInfo = tryGetOrCreateQuickDocElementInfo()
      // A missing element or missing HTML gives null documentation rather than an empty page.
      val documentation = quickDocElementInfo?.descriptionHtml
                 ?: return@asyncDocumentation null;
      // If highlighting gives null, the whole result is null as well.
      RichTextHtmlUtils.highlightAttributedParts(documentation)?.let {
        DocumentationResult.documentation(it)
      }
    }
  }



  suspend fun resolveLink(url: String): LinkResolveResult? {
    val quickDocSession = tryGetOrCreateQuickDocSession() ?: return null

    val elementInfo = quickDocSession.fetchInfoByLink.startSuspending(lifetime, url)

    // The new target keeps the editor, offset, lifetime and session, so its documentation comes
    // from the fetched info and its own links reuse this session.
    val linkDocumentationTarget = ThinClientDocumentationTarget(
      provider,
      editorId,
      offset,
      lifetime,
      quickDocSession,
      elementInfo
    )

    return LinkResolveResult.resolvedTarget(linkDocumentationTarget)
  }
}
