// Stand-in for the host platform: a theme-aware color (the light theme's value).
package com.intellij.ui

import java.awt.Color

/**
 * The dark value is ignored and namedColor always gives its default, while the platform switches
 * colors by theme and looks names up.
 */
open class JBColor(rgb: Int, darkRgb: Int) : Color(rgb) {
  constructor(regular: Color, dark: Color) : this(regular.rgb, dark.rgb)

  companion object {
    @JvmField val GRAY: Color = Color.GRAY
    @JvmField val gray: Color = Color.GRAY

    @JvmStatic
    fun background(): Color = Color.WHITE

    @JvmField val PanelBackground: Color = Color(0xF7, 0xF8, 0xFA)

    @JvmStatic
    fun namedColor(propertyName: String, defaultColor: Color): Color = defaultColor

    @JvmStatic
    fun namedColor(propertyName: String, defaultColor: JBColor): JBColor = defaultColor

    @JvmField val PINK: JBColor = JBColor(Color.PINK, Color.PINK)
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA, Color.MAGENTA)

    @JvmStatic
    fun foreground(): Color = Color.BLACK
  }
}
