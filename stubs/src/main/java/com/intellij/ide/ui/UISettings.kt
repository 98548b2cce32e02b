// Stand-in for the host platform: UI settings.
package com.intellij.ide.ui

import java.awt.RenderingHints

class UISettings {
  companion object {
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = false

    @JvmStatic
    fun getEditorFractionalMetricsHint(): Any = RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}
