// Stand-in for the host platform: drag and drop of backend-backed frontend panes
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import java.awt.Point
import javax.swing.tree.TreePath

abstract class DnDClientSource(pane: AbstractProjectViewPane) : DnDSource {
  abstract fun getName(bean: DnDDragStartBean): String?
}

abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  override fun update(event: DnDEvent): Boolean {
    event.setDropPossible(resolve(event) != null)
    return true
  }

  override fun drop(event: DnDEvent) {
    val drop = resolve(event) ?: return
    execute(drop.source, drop.target, drop.orderType, drop.actionType)
  }

  private class Drop<S, T>(val source: S, val target: T, val orderType: RdDndOrderType, val actionType: RdDndActionType)

  private fun resolve(event: DnDEvent): Drop<S, T>? {
    val source = event.attachedObject?.let { getSource(it) } ?: return null
    val point = event.point ?: return null
    val tree = pane.tree
    val path = tree.getClosestPathForLocation(point.x, point.y) ?: return null
    val target = getTarget(path) ?: return null
    val orderType = when (getTargetOrderType(target)) {
      RdDndTargetType.Default -> RdDndOrderType.None
      RdDndTargetType.Ordered -> orderAt(tree.getPathBounds(path)?.let { it.y + it.height / 2 }, point)
    }
    val actionType = if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move
    if (!isApplicableFor(source, target, orderType, actionType)) return null
    return Drop(source, target, orderType, actionType)
  }

  private fun orderAt(middleY: Int?, point: Point): RdDndOrderType = when {
    middleY == null -> RdDndOrderType.None
    point.y < middleY -> RdDndOrderType.Before
    else -> RdDndOrderType.After
  }
}
