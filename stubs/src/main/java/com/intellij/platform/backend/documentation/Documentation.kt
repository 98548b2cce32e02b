// Stand-in for the host platform: the documentation backend API (target, result, link resolution).
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

/**
 * Documentation here holds only its html, while the platform's Documentation also has builder
 * methods such as anchor and externalUrl.
 */
interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  fun computeDocumentation(): DocumentationResult? = null
}

sealed interface DocumentationResult {
  sealed interface Documentation : DocumentationResult {
    val html: String
  }

  class DocumentationData(override val html: String) : Documentation

  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = DocumentationData(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

sealed interface LinkResolveResult {
  class ResolvedTarget(val target: DocumentationTarget) : LinkResolveResult

  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = ResolvedTarget(target)
  }
}
