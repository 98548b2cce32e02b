/*
 * Produces quick documentation for a project session: finds the first documentation target at an
 * editor offset, computes its HTML and returns it in a quick-doc session or hover tooltip model.
 * Setup is launched on the project's lifetime when the host is built. Targets are kept as
 * pointers, so later lookups, such as following a link, dereference them again and get null once
 * the target is gone.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.lang.documentation.ide.IdeDocumentationTargetProvider
import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.util.lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal val logger: Logger = Logger.getInstance(BackendEditorMouseHoverPopupHost::class.java)

internal class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) {
  val project: Project get() = session.project

  init {
    project.lifetime.launch { BackendEditorMouseHoverPopupHostSetup(this@BackendEditorMouseHoverPopupHost).invoke(this) }
  }

  // scope is not read; null when the pointer no longer resolves or no HTML comes out.
  @Suppress("UNUSED_PARAMETER")
  suspend fun computeQuickDocElementInfo(
    scope: CoroutineScope,
    targetPointer: Pointer<out DocumentationTarget>,
    presentation: TargetPresentation,
  ): QuickDocElementInfo? {
    val target = targetPointer.dereference() ?: return null
    val html = when (val result = target.computeDocumentation()) {
      is DocumentationResult.Documentation -> result.html
      is DocumentationResult.AsyncDocumentation -> result.supplier()?.html
      null -> null
    } ?: return null
    // Pairs the HTML with the presentation's location text.
    return QuickDocElementInfo(html, presentation.locationText)
  }

  private fun targetAt(editor: Editor, offset: Int): DocumentationTarget? {
    // A document with no PSI file yields no target.
    val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return null
    return IdeDocumentationTargetProvider.getInstance(project).documentationTargets(editor, file, offset).firstOrNull()
  }

  // editorId is not read.
  @Suppress("UNUSED_PARAMETER")
  fun getQuickDocSession(editor: Editor, editorId: TextControlId, offset: Int): QuickDocSession {
    // Nothing at the offset gives an empty session rather than null.
    val target = targetAt(editor, offset) ?: return QuickDocSession(null)
    val pointer = target.createPointer()
    // runBlockingCancellable blocks the calling thread until the lookup ends and is cancelled
    // along with its caller.
    val info = runBlockingCancellable { QuickDocSessionInfoLookup(this@BackendEditorMouseHoverPopupHost, pointer, target).invoke(this) }
    return QuickDocSession(info).also {
      // Link requests reuse the same pointer; a lookup that finds nothing answers with an info
      // holding null.
      it.fetchInfoByLink.set { url: String ->
        coroutineScope { QuickDocSessionLookup(pointer, url, this@BackendEditorMouseHoverPopupHost).invoke(this) } ?: QuickDocElementInfo(null)
      }
    }
  }

  // Works like getQuickDocSession but takes the PSI file directly and adds no link handler.
  fun getHoverTooltip(editor: Editor, psiFile: PsiFile, offset: Int): HoverTooltip {
    val target = IdeDocumentationTargetProvider.getInstance(project).documentationTargets(editor, psiFile, offset).firstOrNull()
      ?: return HoverTooltip(null)
    val pointer = target.createPointer()
    return HoverTooltip(runBlockingCancellable { QuickDocSessionInfoLookup(this@BackendEditorMouseHoverPopupHost, pointer, target).invoke(this) })
  }
}
