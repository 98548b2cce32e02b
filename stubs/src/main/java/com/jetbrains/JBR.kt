// Stand-in for the host platform's runtime API: font metrics through AWT
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

object JBR {
  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = FontMetricsAccessor()

  class FontMetricsAccessor {
    private class Metrics(font: Font, val context: FontRenderContext) : FontMetrics(font) {
      override fun getFontRenderContext(): FontRenderContext = context
    }

    fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = Metrics(font, context)

    fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float =
      metrics.font.getStringBounds(String(Character.toChars(codePoint)), metrics.fontRenderContext).width.toFloat()
  }
}
