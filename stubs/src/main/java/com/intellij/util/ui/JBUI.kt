// Stand-in for the host platform: UI theme constants.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.EmptyBorder

object JBUI {
  object Borders {
    @JvmStatic
    fun emptyTop(offset: Int): Border = EmptyBorder(offset, 0, 0, 0)
  }

  object CurrentTheme {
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

/** A scaled UI size. */
class JBValue(val float: Float)

