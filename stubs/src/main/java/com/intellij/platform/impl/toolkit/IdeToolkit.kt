// Stand-in for the host platform: the IDE's own AWT toolkit pieces used by remotely shown windows.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent

class IdeToolkit {
  private val keyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()

  fun getKeyboardFocusManagerPeer(): IdeKeyboardFocusManagerPeer = keyboardFocusManagerPeer

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic
    fun getInstance(): IdeToolkit = instance
  }
}

class IdeKeyboardFocusManagerPeer {
  fun setCurrentFocusedWindow(window: Window?) {}

  companion object {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun deliverFocus(current: Component?, lightweightChild: Component, window: Window, temporary: Boolean,
                     focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean =
      lightweightChild.requestFocusInWindow(cause)
  }
}

object IdeMouseInfoPeer {
  @Volatile private var componentUnderCursor: Component? = null

  @JvmStatic
  fun processMouseEvent(event: MouseEvent, target: Window) {
    componentUnderCursor = if (event.id == MouseEvent.MOUSE_EXITED) null
    else target.findComponentAt(event.x, event.y)
  }

  @JvmStatic
  fun getComponentUnderCursor(): Component? = componentUnderCursor
}

class IdeGraphicsEnvironment {
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? {
    if (GraphicsEnvironment.isHeadless()) return null
    return GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
      .map { it.defaultConfiguration }
      .firstOrNull { it.bounds.intersects(bounds) }
  }

  companion object {
    private val instance = IdeGraphicsEnvironment()

    @JvmStatic
    fun getInstance(): IdeGraphicsEnvironment = instance
  }
}
