package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

/** Computes the quick documentation of a target for the client's hover popup. */
internal class BackendEditorMouseHoverPopupHost {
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
    return QuickDocElementInfo(html, presentation.locationText)
  }
}
