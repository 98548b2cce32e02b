// Stand-in for the host platform: the protocol's generated models of a balloon drawn on the client and where it points.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class BePopupPosition { Below, Above, Left, Right, Default }

abstract class BePopupPositionContext(position: BePopupPosition)

class BeEditorAnchor(line: Int, column: Int, leansForward: Boolean)

class BePopupPositionEditorContext(textControlId: TextControlId, position: BePopupPosition) : BePopupPositionContext(position) {
  constructor(textControlId: TextControlId) : this(textControlId, BePopupPosition.Default)
}

class BePopupPositionEditorAnchorContext(anchor: BeEditorAnchor, textControlId: TextControlId, position: BePopupPosition) :
  BePopupPositionContext(position) {
  constructor(anchor: BeEditorAnchor, textControlId: TextControlId) : this(anchor, textControlId, BePopupPosition.Default)
}

class BePopupPositionEditorGutterContext(line: Int, textControlId: TextControlId, position: BePopupPosition) :
  BePopupPositionContext(position)

class BeBalloonSettings(title: String?)

class BeBalloon(control: BeControl, settings: BeBalloonSettings) {
  val hideWithResult = Signal<Boolean>()
  val context = Property<BePopupPositionContext?>(null)
  val updateLayout = Signal<Unit>()
}
