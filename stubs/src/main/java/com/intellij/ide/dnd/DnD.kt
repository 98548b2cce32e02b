// Stand-in for the host platform: drag and drop between components.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE }

class DnDDragStartBean(val attachedObject: Any)

class DnDEvent(val attachedObject: Any?, val point: Point?, val action: DnDAction? = DnDAction.MOVE) {
  fun setDropPossible(possible: Boolean) {}
}

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean

  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?

  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  fun update(event: DnDEvent): Boolean

  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  class EventInfo(val transferable: Transferable)
}

/**
 * Both register methods ignore their arguments here, unlike the platform's manager, which hooks
 * the component into drag and drop.
 */
open class DnDManager {
  fun registerSource(source: DnDSource, component: JComponent) {}

  fun registerTarget(target: DnDTarget, component: JComponent) {}

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
