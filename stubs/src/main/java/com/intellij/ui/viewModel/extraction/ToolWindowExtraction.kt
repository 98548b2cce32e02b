// Stand-in for the host platform: how a tool window of the backend is shown on a client, and the extensions that choose it.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory

enum class ToolWindowExtractorMode {
  MIRROR, FALLBACK, DISABLE, PROJECTOR_STEALING, PROJECTOR_INSTANCING, PER_CLIENT, UNSUPPORTED;

  fun isUnsupported(): Boolean = this == UNSUPPORTED

  @get:JvmName("unsupported")
  val isUnsupported: Boolean get() = isUnsupported()
}

/** Declares the mode of a tool window by its id. */
open class ToolWindowExtractorEP(val id: String, val mode: ToolWindowExtractorMode) {
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractor")
  }
}

/** Chooses the mode of a tool window for a session. */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.intellij.toolWindowViewModelExtractor")
  }
}

/** A tool window factory whose content is built per client from a view model. */
interface ViewModelToolWindowFactory : ToolWindowFactory
