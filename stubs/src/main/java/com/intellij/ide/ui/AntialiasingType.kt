// Stand-in for the host platform: the text antialiasing setting of the UI and the editor.
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType {
  ;

  companion object {
    @JvmStatic
    fun getKeyForCurrentScope(inEditor: Boolean): Any? = RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  }
}
