// Stand-in for the host platform: lux input events to AWT events
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent

@Suppress("UNUSED_PARAMETER")
fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): AWTEvent =
  KeyEvent(target, id, time, modifiers, keyCode, keyChar)

@Suppress("UNUSED_PARAMETER")
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, popupTrigger: Boolean, refEvent: MouseEvent?): AWTEvent? {
  val event = this as? LxMouseEvent ?: return null
  val id = when (event.type) {
    LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
    LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
    LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
    LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
    LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
    LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
    LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
  }
  return MouseEvent(refEvent?.component ?: target, id, System.currentTimeMillis(), modifiers, x, y, event.clickCount, popupTrigger, event.button)
}

@Suppress("UNUSED_PARAMETER")
fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): AWTEvent? = null

@Suppress("UNUSED_PARAMETER")
fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolveWindow: (LxWindowRef?) -> Window?): AWTEvent =
  WindowEvent(target, id, resolveWindow(opposite))
