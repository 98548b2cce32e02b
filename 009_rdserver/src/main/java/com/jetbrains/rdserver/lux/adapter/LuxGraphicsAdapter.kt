/*
 * Holds an ARGB back buffer, hands out Graphics2D objects preset with its color, font and
 * background, and counts how many it handed out since the last clear.
 */
package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

class LuxGraphicsAdapter(val connection: LuxHostConnection, width: Int, height: Int) {
  /**
   * Sizes are raised to at least 1 because BufferedImage rejects zero or negative sizes, so 0 by
   * 300 becomes 1 by 300.
   */
  var backBuffer: BufferedImage = BufferedImage(maxOf(width, 1), maxOf(height, 1), BufferedImage.TYPE_INT_ARGB)
    private set
  var color: Color = Color.BLACK
  var font: Font = Font(Font.DIALOG, Font.PLAIN, 12)
  private var background: Color = Color.WHITE
  private var operations = 0
  private var disposed = false

  fun setBackground(c: Color) {
    background = c
  }

  /** The window's screen configuration: the back buffer does not depend on it. */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {}

  fun createGraphics(): Graphics2D {
    // Counts graphics objects created, not shapes drawn.
    operations++
    return backBuffer.createGraphics().also {
      it.color = color
      it.font = font
      it.background = background
    }
  }

  /**
   * Returns null after dispose; the temporary graphics is disposed even if measuring throws.
   */
  fun getFontMetrics(font: Font): FontMetrics? {
    if (disposed) return null
    val g = backBuffer.createGraphics()
    try {
      return g.getFontMetrics(font)
    }
    finally {
      g.dispose()
    }
  }

  fun flush() {
    backBuffer.flush()
  }

  fun drawOperationsCollected(): Int = operations

  fun clear() {
    operations = 0
  }

  fun dispose() {
    disposed = true
    backBuffer.flush()
  }
}
