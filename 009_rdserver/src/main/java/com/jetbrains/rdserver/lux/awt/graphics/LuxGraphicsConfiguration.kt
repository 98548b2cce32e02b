package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel

data class LuxGraphicsConfiguration(private val screenBounds: Rectangle, val scale: Double) : GraphicsConfiguration() {
  /**
   * A raster-screen device whose only and default configuration is this one, named from the
   * bounds.
   */
  private val device = object : GraphicsDevice() {
    override fun getType(): Int = TYPE_RASTER_SCREEN
    override fun getIDstring(): String = "lux$screenBounds"
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(this@LuxGraphicsConfiguration)
    override fun getDefaultConfiguration(): GraphicsConfiguration = this@LuxGraphicsConfiguration
  }

  override fun getDevice(): GraphicsDevice = device
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  /**
   * Both axes scale by scale, so 2.0 maps a 10-unit length to 20 device pixels.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(scale, scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  /**
   * Returns a copy, so callers cannot change the stored bounds.
   */
  override fun getBounds(): Rectangle = Rectangle(screenBounds)
}
