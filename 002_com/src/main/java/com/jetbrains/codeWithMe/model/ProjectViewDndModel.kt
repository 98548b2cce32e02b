/*
 * Drag-and-drop requests for the project view. Each subclass of the abstract action carries an
 * action type and an order type, and describes one case: items moved within the view, client files
 * dropped onto a backend target, or backend items dragged to the client file system.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType

abstract class AbstractRdProjectViewDndAction(val dndActionType: RdDndActionType, val dndOrderType: RdDndOrderType)

class DndItemsInsideSelf(
  val items: List<Int>,
  val target: Int,
  dndActionType: RdDndActionType,
  dndOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction(dndActionType, dndOrderType)

class DndFileFromClientFsToBackend(
  val files: List<String>,
  val target: Int,
  dndActionType: RdDndActionType,
  dndOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction(dndActionType, dndOrderType)

class DndFileFromBackendToClientFs(
  val abstractFileItems: List<Int>,
  dndActionType: RdDndActionType,
  dndOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction(dndActionType, dndOrderType)
