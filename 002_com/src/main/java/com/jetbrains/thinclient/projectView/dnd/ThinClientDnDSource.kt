/*
 * Supplies the drag data for the thin client project view and handles drops that fail. Selected
 * tree nodes become a ProjectViewItems attachment that carries the first node's name and all node
 * ids. getName builds a drag label for either attachment kind; local file drags are named from
 * their Transferable's file list. When a project view drag fails and ends outside this window's
 * root pane, dragDropEnd builds a copy request to the client file system and hands it to the
 * backend off the EDT.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {

  /**
   * Any selection lets a drag start, even one holding no project view nodes, so startDragging may
   * still return null afterwards.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    val userObjects = pane.getSelectedUserObjects()
    return userObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val userObjects = pane.getSelectedUserObjects()
    // Selected objects that are not project view nodes are dropped without notice.
    val selectedNodes: List<ThinClientProjectViewNode> = userObjects.mapNotNull { it as? ThinClientProjectViewNode }
    if (selectedNodes.isEmpty()) return null
    // The drag label uses only the first selected node's name; for three selected nodes it is the
    // first node's name.
    val name = selectedNodes.first().name
    // Nodes with a null id are skipped, and if none has an id no drag is started.
    val selectedIds = selectedNodes.mapNotNull { it.id }
    if (!selectedIds.any()) return null
    return DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(name, selectedIds))
  }

  /**
   * Any other attachment type falls through to null.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    when (val attachedObject = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        return attachedObject.name
      }

      is ThinClientDndAttachedObject.LocalFiles -> {
        return getCopiedFileName(attachedObject)
      }
    }
    return null
  }

  /**
   * Handles a drop of project view items that did not succeed and ended outside the project view's root pane:
   * in that case a copy of the dragged items to the client file system is scheduled on the backend.
   */
  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) return

    // Nothing to do if Swing reports a successful drop.
    if (dropEvent.dropSuccess) return

    // Only project view drags lead to a copy request; local file drags stop here.
    val source = dragEvent.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return

    // The launch is tied to the pane binding's lifetime, so it is cancelled when that lifetime
    // ends. It runs on the EDT because the Swing coordinate and component calls below need it.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val screenPoint = dropEvent.location ?: return@launch

      // Converting the coordinates of `screenPoint` to local RootPane coordinates
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch

      // convertPointFromScreen changes screenPoint in place, so contains() below receives root
      // pane coordinates. A drop that lands inside the window is ignored, and only drops outside
      // it reach the copy request.
      SwingUtilities.convertPointFromScreen(screenPoint, rootPane)
      if (rootPane.contains(screenPoint)) return@launch

      val action = createProjectViewToClientFsDndRequest(source)

      // The backend call is moved to the Default dispatcher so it does not run on the EDT.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(action, pane)
      }
    }
  }

  /**
   * The request copies every dragged id and sets no order type.
   */
  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction {
    return DndFileFromBackendToClientFs(
      abstractFileItems = source.ids,
      dndActionType = RdDndActionType.Copy,
      dndOrderType = RdDndOrderType.None,
    )
  }

  /**
   * The label depends on the file count. An empty or unreadable list gives one message; otherwise
   * the first file's name and the number of remaining files are used, so three files give the
   * first name and 2.
   */
  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val files = getFilesFromDataFlavor(data.filesTransferable, DataFlavor.javaFileListFlavor)

    if (files.isNullOrEmpty()) {
      return PlatformFrontendSplitBundle.message(decryptString(123946883, -123938057, 61907782565734L.toInt()))
    }

    return PlatformFrontendSplitBundle.message(decryptString(123946892, -123955615, 61907782565734L.toInt()),
                                               files.first().name, files.size - 1)
  }

  /**
   * Returns null when the transferable is null, lacks the flavor, does not yield a List, or throws
   * while reading. The cast does not check element types.
   */
  @Suppress("UNCHECKED_CAST")
  private fun getFilesFromDataFlavor(transferable: Transferable?, flavor: DataFlavor): List<File>? {
    try {
      if (transferable != null && transferable.isDataFlavorSupported(flavor)) {
        return transferable.getTransferData(flavor) as? List<File>
      }
    }
    catch (_: UnsupportedFlavorException) {
    }
    catch (_: IOException) {
    }

    return null
  }

  // Packed string table and its lazy decoder
  private companion object {
    private val UNPACK_MASKS = intArrayOf(38, 55, 61, 108, 94, 82, 52)

    private val KEY_TABLE = intArrayOf(
      226, 203, 121, 238, 8, 189, 195, 82, 48, 213,
      139, 220, 115, 184, 188, 241, 217, 214, 150, 179,
      233, 31, 61, 205, 246, 19, 175, 96, 105, 155,
      231, 74, 160, 225, 196, 178, 18, 239, 123, 156,
      100, 193, 254, 51, 138, 232, 113, 36, 243, 212,
      207, 210, 146, 211, 118, 46, 69, 75, 83, 32,
      72, 157, 167, 186, 248, 147, 198, 86, 137, 13,
      253, 60, 251, 41, 40, 53, 98, 25, 67, 177,
      173, 95, 216, 97, 110, 176, 181, 154, 222, 170,
      2, 16, 190, 141, 168, 125, 145, 54, 242, 109,
      235, 229, 183, 28, 68, 130, 236, 103, 39, 79,
      228, 73, 247, 1, 50, 107, 142, 133, 93, 78,
      108, 192, 153, 224, 221, 124, 56, 29, 37, 126,
      63, 104, 47, 219, 244, 101, 149, 27, 55, 120,
      197, 172, 200, 52, 111, 194, 204, 23, 218, 102,
      91, 152, 159, 162, 21, 252, 122, 71, 174, 22,
      140, 234, 45, 26, 10, 185, 6, 59, 85, 89,
      151, 250, 33, 38, 169, 191, 49, 112, 87, 180,
      5, 135, 171, 144, 117, 62, 199, 88, 80, 14,
      0, 208, 223, 57, 163, 237, 43, 202, 165, 65,
      77, 127, 161, 206, 148, 166, 99, 106, 182, 132,
      66, 11, 249, 42, 90, 255, 143, 240, 245, 84,
      164, 227, 17, 58, 136, 64, 134, 129, 30, 15,
      12, 187, 24, 114, 131, 9, 20, 81, 128, 76,
      44, 4, 215, 92, 119, 3, 94, 116, 7, 201,
      158, 34, 70, 230, 35, 209,
    )

    /**
     * Both arrays have ten slots. packedStrings is filled once in init, and decodedStrings fills
     * lazily as decryptString caches results by slot.
     */
    private val packedStrings = arrayOfNulls<String>(10)
    private val decodedStrings = arrayOfNulls<String>(10)

    init {
      var count = 0
      // Each block is a sequence of length-prefixed segments; the first segment's length is given separately
      for ((block, firstLength, seed) in listOf(Triple("", 4, 74), Triple("", 41, 91))) {
        var length = firstLength
        var offset = 0
        while (true) {
          val chars = block.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the block seed combined with a mask that repeats every
            // seven positions.
            chars[j] = (chars[j].code xor (seed xor UNPACK_MASKS[j % 7])).toChar()
          }
          packedStrings[count++] = String(chars).intern()
          offset += length
          if (offset >= block.length) break
          // The character after each segment gives the next segment's length and is skipped before
          // that segment is read.
          length = block[offset].code
          offset++
        }
      }
    }

    /**
     * The slot comes from index and salt, and a cached result is returned on later calls. Even and
     * odd positions each have a running key that starts from the low and high byte of key xor
     * salt, minus a table entry picked by the first character.
     */
    fun decryptString(index: Int, key: Int, salt: Int): String {
      val slot = (index xor salt xor 0x38e2) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = packedStrings[slot]!!.toCharArray()
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val seed = key xor salt
      var evenKey = (seed and 0xff) - shift
      // Wraps the subtraction back into the range 0 to 255; the odd key below does the same.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((seed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each step the key is rotated right by three within eight bits and mixed with the
          // decoded character, so each output depends on earlier characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // The decoded result is cached in its slot, so later calls with the same slot skip decoding.
      decodedStrings[slot] = result
      return result
    }
  }
}
