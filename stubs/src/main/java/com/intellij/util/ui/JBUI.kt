// Stand-in for the host platform: UI theme constants.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  object CurrentTheme {
    object Validator {
      @JvmStatic
      fun warningBackgroundColor(): Color = Color(0xFF, 0xF6, 0xDE)
    }
  }
}
