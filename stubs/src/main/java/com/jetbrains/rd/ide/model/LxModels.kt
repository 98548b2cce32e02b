// Stand-in for the protocol library: generated lux (remote window) models
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxPoint(val x: Int, val y: Int)
data class LxSize(val width: Int, val height: Int)
data class LxCursor(val type: Int)
data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

data class LxGraphicsConfigurationModel(val bounds: LxRectangle, val scale: Double)

class LxPanel(val location: String) {
  val position = RdOptionalProperty<LxPoint>()
  val size = RdOptionalProperty<LxSize>()
  val preferredSize = RdOptionalProperty<LxSize>()
  val visible = RdOptionalProperty<Boolean>()
  val cursor = RdOptionalProperty<LxCursor>()
  val graphicsConfiguration = RdOptionalProperty<LxGraphicsConfigurationModel>()
  val events = Signal<LxEvent>()
  val unprocessedKeyEvents = Signal<LxKeyEvent>()
  val requestRepaint = RdCall<Unit, Unit>()
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
}

data class LxLocalComponentId(val id: Int)
abstract class LxLocalComponent
class LxLocalBeControl(val control: BeControl) : LxLocalComponent()

abstract class LxEvent
class LxKeyEvent(val id: Int, val time: Long, val modifiers: Int, val keyCode: Int, val keyChar: Char) : LxEvent()
abstract class LxMouseEventBase(val x: Int, val y: Int, val modifiers: Int) : LxEvent()
enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }
class LxMouseEvent(val type: LxMouseEventType, x: Int, y: Int, modifiers: Int, val button: Int, val clickCount: Int) :
  LxMouseEventBase(x, y, modifiers)
/**
 * The text is not stored here, unlike the generated model.
 */
class LxInputMethodEvent(text: String, val selectPreviousCharacter: Boolean) : LxEvent()
class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

abstract class LxWindowRef
class LxIdeFrameRef : LxWindowRef()
class LxNonLuxWindowRef : LxWindowRef()
class LxLuxWindowRef(val id: Int) : LxWindowRef()
class LxPopupWindowRef(val id: Int) : LxWindowRef()
