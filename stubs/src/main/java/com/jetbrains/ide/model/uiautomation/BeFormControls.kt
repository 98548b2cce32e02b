// Stand-in for the host platform: the protocol's generated models of backend-drawn form controls (check box, button, link, panels).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

enum class BeSizingType { Fit, Fill }

enum class BeFontStyle { MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL }

class BeCheckbox(text: String) : BeControl() {
  val checked = Property(false)
}

/** A button, or a link when [isLink]; [action] runs on a click. */
class BeButton(text: String, isLink: Boolean, action: () -> Unit) : BeControl()

/** A control whose text is drawn in [style]. */
class BeStyledText(val control: BeControl, style: BeFontStyle) : BeControl() {
  override val children: List<BeControl> get() = listOf(control)
}

class BeScrollablePanel(val content: BeControl, verticalScrollPolicy: BeScrollbarPolicy) : BeControl() {
  override val children: List<BeControl> get() = listOf(content)
}

/** A panel with a [title] that shows or hides [content]. */
class BeCollapsiblePanel(val content: BeControl, title: String, expanded: Boolean) : BeControl() {
  val isExpanded = Property(expanded)
  override val children: List<BeControl> get() = listOf(content)
}
