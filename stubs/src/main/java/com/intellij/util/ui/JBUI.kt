// Stand-in for the host platform: UI theme constants.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.EmptyBorder

/**
 * Sizes, insets and borders come back unscaled and theme values are fixed constants, unlike the
 * platform, which applies the UI scale and reads theme values.
 */
object JBUI {
  @JvmStatic fun size(width: Int, height: Int): java.awt.Dimension = java.awt.Dimension(width, height)
  @JvmStatic fun scale(size: Int): Int = size
  @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): Insets = Insets(top, left, bottom, right)
  @JvmStatic fun insetsTop(top: Int): Insets = Insets(top, 0, 0, 0)
  @JvmStatic fun insetsBottom(bottom: Int): Insets = Insets(0, 0, bottom, 0)
  @JvmStatic fun emptyInsets(): Insets = Insets(0, 0, 0, 0)

  object Fonts {
    @JvmStatic fun label(): JBFont = JBFont.regular()
    @JvmStatic fun smallFont(): java.awt.Font = JBFont.regular().deriveFont(11f)
  }

  object Borders {
    @JvmStatic fun empty(offset: Int): Border = EmptyBorder(offset, offset, offset, offset)
    @JvmStatic fun empty(topAndBottom: Int, leftAndRight: Int): Border = EmptyBorder(topAndBottom, leftAndRight, topAndBottom, leftAndRight)
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): Border = EmptyBorder(top, left, bottom, right)
    @JvmStatic fun empty(insets: Insets): Border = EmptyBorder(insets)
    @JvmStatic fun empty(): Border = EmptyBorder(0, 0, 0, 0)
    @JvmStatic fun customLine(color: Color): Border = javax.swing.border.LineBorder(color)

    @JvmStatic
    fun emptyTop(offset: Int): Border = EmptyBorder(offset, 0, 0, 0)

    @JvmStatic
    fun emptyRight(offset: Int): Border = EmptyBorder(0, 0, 0, offset)
  }

  @JvmStatic
  fun insets(topBottom: Int, leftRight: Int): JBInsets = JBInsets(topBottom, leftRight, topBottom, leftRight)

  object CurrentTheme {
    object Popup {
      object Selection {
        @JvmField val ARC: JBValue = JBValue(8f)
        @JvmField val LEFT_RIGHT_INSET: JBValue = JBValue(8f)
      }
    }

    object StatusBar {
      object Widget {
        @JvmStatic
        fun borderName(): String = "StatusBar.Widget.border"

        @JvmStatic
        fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }

    object Validator {
      @JvmStatic
      fun warningBackgroundColor(): Color = Color(0xFF, 0xF6, 0xDE)
    }

    object MainToolbar {
      object Dropdown {
        @JvmStatic
        fun borderInsets(): Insets = Insets(3, 8, 3, 8)
      }

      object Button {
        @JvmStatic
        fun hoverArc(): JBValue = JBValue(8f)
      }
    }
  }
}

/**
 * get() truncates the raw value, unlike the platform, which scales it first.
 */
class JBValue(val float: Float) {
  fun get(): Int = float.toInt()
}

