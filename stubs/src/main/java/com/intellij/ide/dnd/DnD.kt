// Stand-in for the host platform: drag and drop between components (actions, events, sources, targets, registry).
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE }

class DnDDragStartBean(val attachedObject: Any)

/** A drag over or drop onto a target: what is dragged, where, and whether the target accepts it. */
class DnDEvent(val attachedObject: Any?, val point: Point?, val action: DnDAction? = DnDAction.MOVE) {
  fun setDropPossible(possible: Boolean) {}
}

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean

  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?

  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  /** Says whether [event] can be dropped here (and marks it so); true if it was handled. */
  fun update(event: DnDEvent): Boolean

  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  /** What a drag from outside the application carries. */
  class EventInfo(val transferable: Transferable)
}

/** Registers drag sources and drop targets on components (no drag and drop without the host's window system). */
open class DnDManager {
  fun registerSource(source: DnDSource, component: JComponent) {}

  fun registerTarget(target: DnDTarget, component: JComponent) {}

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
