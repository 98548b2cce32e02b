// Stand-in for the host platform: how a target is shown in lists and popups.
package com.intellij.platform.backend.presentation

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import javax.swing.Icon

interface TargetPresentation {
  val backgroundColor: Color?
  val icon: Icon?
  val presentableText: String
  val presentableTextAttributes: TextAttributes?
  val containerText: String?
  val containerTextAttributes: TextAttributes?
  val locationText: String?
  val locationIcon: Icon?
}
