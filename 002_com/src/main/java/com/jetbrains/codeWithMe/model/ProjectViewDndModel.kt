package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType

/** A drag-and-drop action of the project view that the backend carries out. */
abstract class AbstractRdProjectViewDndAction(val dndActionType: RdDndActionType, val dndOrderType: RdDndOrderType)

/** Items of the project view dropped onto another item of it. */
class DndItemsInsideSelf(
  val items: List<Int>,
  val target: Int,
  dndActionType: RdDndActionType,
  dndOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction(dndActionType, dndOrderType)

/** Files of the client's file system dropped onto an item of the project view. */
class DndFileFromClientFsToBackend(
  val files: List<String>,
  val target: Int,
  dndActionType: RdDndActionType,
  dndOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction(dndActionType, dndOrderType)

/** Items of the project view dragged out of it, to be copied to the client's file system. */
class DndFileFromBackendToClientFs(
  val abstractFileItems: List<Int>,
  dndActionType: RdDndActionType,
  dndOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction(dndActionType, dndOrderType)
