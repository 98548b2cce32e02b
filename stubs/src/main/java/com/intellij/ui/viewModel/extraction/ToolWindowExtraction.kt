// Stand-in for the host platform: how a backend tool window is shown on a client.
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

open class ToolWindowExtractorEP(val id: String, val mode: ToolWindowExtractorMode) {
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractor")
  }
}

interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.intellij.toolWindowViewModelExtractor")
  }
}

interface ViewModelToolWindowFactory : ToolWindowFactory
