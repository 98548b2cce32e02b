// Stand-in for the host platform: resolution of a link clicked inside documentation.
@file:JvmName("LinkHandlingKt")
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)

sealed interface InternalLinkResult {
  object InvalidTarget : InternalLinkResult
  object CannotResolve : InternalLinkResult
  class Request(val request: DocumentationRequest) : InternalLinkResult
}

/**
 * Ignores url: a live target always yields CannotResolve; the platform consults link handlers.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun handleLink(targetPointer: Pointer<out DocumentationTarget>, url: String): InternalLinkResult {
  targetPointer.dereference() ?: return InternalLinkResult.InvalidTarget
  return InternalLinkResult.CannotResolve
}
