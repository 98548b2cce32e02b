// Stand-in for the host platform: generated models used by backend-described popups and tool windows.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

enum class DialogResult { CANCEL, CLOSE }

data class UIElementId(val id: String)

abstract class BeControlSize

object BeControlSizeDefault : BeControlSize()

class BeControlSizeCustom(width: Int, height: Int) : BeControlSize()

enum class BeToolWindowState { Hidden, Visible, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

/** A tool window as the client shows it: its side, title and state. */
class BeToolWindow(val position: BeToolWindowPosition, val title: BeLabel, val canCloseContents: Boolean, val sideTool: Boolean) {
  val state = OptProperty<BeToolWindowState>()
}
