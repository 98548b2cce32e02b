// Stand-in for the protocol library: generated balloon models
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class BePopupPosition { Below, Above, Left, Right, Default }

abstract class BePopupPositionContext(val position: BePopupPosition)

class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

class BePopupPositionEditorContext(val textControlId: TextControlId, position: BePopupPosition) : BePopupPositionContext(position) {
  constructor(textControlId: TextControlId) : this(textControlId, BePopupPosition.Default)
}

class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, position: BePopupPosition) :
  BePopupPositionContext(position) {
  constructor(anchor: BeEditorAnchor, textControlId: TextControlId) : this(anchor, textControlId, BePopupPosition.Default)
}

class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, position: BePopupPosition) :
  BePopupPositionContext(position)

/**
 * The title is not stored here, unlike the generated model.
 */
class BeBalloonSettings(title: String?)

class BeBalloon(val control: BeControl, val settings: BeBalloonSettings) {
  val hideWithResult = Signal<Boolean>()
  val context = Property<BePopupPositionContext?>(null)
  val updateLayout = Signal<Unit>()
}
