/*
 * Handles drops onto the thin client project view tree by turning them into backend drag-and-drop
 * requests. A drag payload is accepted when it is already an attached object, or when it is a
 * native drop carrying a file list, which is wrapped as local files. Each tree path resolves to
 * its last node. Execute builds a model request from the source kind, target id, order and action,
 * and schedules it on the backend through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.io.File
import javax.swing.tree.TreePath

class ThinClientDnDTarget(
  private val pane: ThinClientProjectViewPane,
) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? = path.lastPathComponent as? ThinClientProjectViewNode

  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ): Boolean {
    // Only a single-item project view drag yields an id here. Multi-item and file drags give null,
    // so they are refused only when the target id is also null.
    val sourceId = (source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull()
    return sourceId != target.id
  }

  /**
   * Nodes without a descriptor fall back to the default target type.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType = target.descriptor?.dndTargetType ?: RdDndTargetType.Default

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // A target node with no id cannot be named in the request, so the drop does nothing.
    val id = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> DndItemsInsideSelf(
        source.ids,
        id,
        actionType,
        orderType,
      ).scheduleRunDndActionOnBackend(pane)
      is ThinClientDndAttachedObject.LocalFiles -> {
        // Each dropped file's absolute path becomes a remote file address. A missing or empty file
        // list ends the drop without a request.
        val files = source.filesTransferable
          .getTransferDataIfSupported<List<File>>(DataFlavor.javaFileListFlavor)
          ?.map { it.absolutePath.toRemoteFileAddress() }
          ?.takeIf { it.isNotEmpty() }
          ?: return

        DndFileFromClientFsToBackend(
          files,
          id,
          actionType,
          orderType,
        ).scheduleRunDndActionOnBackend(pane)
      }
      else -> Unit
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    return when {
      // Attached objects pass through unchanged.
      obj is ThinClientDndAttachedObject -> obj
      obj is DnDNativeTarget.EventInfo && obj.isFileFromLocalFileSystem() ->
        ThinClientDndAttachedObject.LocalFiles(obj.transferable)
      else -> null
    }
  }

  // A native drop that carries a file list is treated as files from the local file system
  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
