// Stand-in for the protocol library: generated models of backend-drawn form controls
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

enum class BeSizingType { Fit, Fill }

enum class BeFontStyle { MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL }

class BeCheckbox(text: String) : BeControl() {
  val checked = Property(false)
}

/**
 * Text, link flag and action are not stored, unlike the generated model.
 */
class BeButton(text: String, isLink: Boolean, action: () -> Unit) : BeControl()

class BeStyledText(val control: BeControl, style: BeFontStyle) : BeControl() {
  override val children: List<BeControl> get() = listOf(control)
}

class BeScrollablePanel(val content: BeControl, verticalScrollPolicy: BeScrollbarPolicy) : BeControl() {
  override val children: List<BeControl> get() = listOf(content)
}

class BeCollapsiblePanel(val content: BeControl, title: String, expanded: Boolean) : BeControl() {
  val isExpanded = Property(expanded)
  override val children: List<BeControl> get() = listOf(content)
}
