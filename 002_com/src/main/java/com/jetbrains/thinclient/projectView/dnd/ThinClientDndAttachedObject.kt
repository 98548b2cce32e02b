/*
 * Represents what a drag carries: project-view items by name and ids, or a transferable of local
 * files. Helpers read typed data from a transferable and forward a drag-and-drop action to the
 * pane model's dndActions signal.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable

sealed class ThinClientDndAttachedObject {
  class ProjectViewItems(val name: String, val ids: List<Int>) : ThinClientDndAttachedObject()

  class LocalFiles(val filesTransferable: Transferable) : ThinClientDndAttachedObject()
}

/**
 * Returns null when the flavor is unsupported or reading throws; the cast is unchecked, so a wrong
 * T fails only where the result is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Transferable.getTransferDataIfSupported(flavor: DataFlavor): T? =
  if (isDataFlavorSupported(flavor)) runCatching { getTransferData(flavor) as T }.getOrNull() else null

fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  pane.binding.model.dndActions.fire(action)
}

@JvmName("scheduleOnBackend")
fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) = scheduleRunDndActionOnBackend(this, pane)
