// Stand-in for the protocol library: generated popup and tool window models
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

enum class DialogResult { CANCEL, CLOSE }

data class UIElementId(val id: String)

abstract class BeControlSize

object BeControlSizeDefault : BeControlSize()

class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

enum class BeToolWindowState { Hidden, Visible, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

class BeToolWindow(val position: BeToolWindowPosition, val title: BeLabel, val canCloseContents: Boolean, val sideTool: Boolean) {
  val state = OptProperty<BeToolWindowState>()
}
