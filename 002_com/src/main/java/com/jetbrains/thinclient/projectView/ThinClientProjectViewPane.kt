/*
 * Shows a project tree whose id, title, icon, popup actions and drag-and-drop setting come from
 * the binding's model. createComponent builds the tree once over an AsyncTreeModel wrapping
 * ThinClientTreeModel, installs key, mouse, speed-search, popup and drag-and-drop handlers, and
 * wraps it in a scroll pane. Refresh calls walk the async model with a TreeVisitor and pass the
 * visited paths to the underlying model. Selection turns a node id into a path through
 * ThinClientTreeVisitor and falls back to the select-in target when a file is given. treeProperty
 * publishes the tree from creation until dispose, and the companion decodes the pane's string
 * constants on demand.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.getApplication
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implementing ProjectViewPaneWithAsyncSelect lets selectCB hand back a callback that completes
 * only after the tree has loaded and selected the node.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) :
    AbstractProjectViewPane(binding.project),
    AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {

    override fun getId(): String = binding.model.id
    override fun getWeight(): Int = binding.model.weight
    override fun getTitle(): String = binding.model.name
    override fun getIcon(): Icon = binding.model.icon?.let { fromModel(it) } ?: AllIcons.Toolwindows.ToolWindowProject
    /**
     * Each supports* override returns false, which opts this pane out of the matching standard
     * view options.
     */
    override fun supportsManualOrder(): Boolean = false
    override fun supportsAbbreviatePackageNames(): Boolean = false
    override fun supportsCompactDirectories(): Boolean = false
    override fun supportsFlattenModules(): Boolean = false
    override fun supportsHideEmptyMiddlePackages(): Boolean = false
    override fun supportsShowExcludedFiles(): Boolean = false
    override fun supportsShowLibraryContents(): Boolean = false
    override fun supportsShowModules(): Boolean = false
    override fun supportsFoldersAlwaysOnTop(): Boolean = false
    override fun supportsSortByType(): Boolean = false
    override fun supportsSortByTime(): Boolean = false

    private val myTreeModel = ThinClientTreeModel(binding)
    /**
     * Passing this pane as the parent disposable ties the async model's lifetime to the pane's.
     */
    private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)

    val model: ThinClientTreeModel
        get() = myTreeModel

    val selectInTarget = ThinClientProjectViewSelectInTarget(this)

    override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget

    /**
     * Observers see the tree once createComponent has built it, and null again after dispose.
     */
    val treeProperty = Property<JTree?>(null)

    private var myPanel: JComponent? = null

    override fun createComponent(): JComponent {
        // The tree is built only on the first call; later calls just reuse the panel and refresh
        // its UI.
        if (myTree == null) {
            val tree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
            tree.setName(id + decryptString(2012317710 + (-11533).toChar().code, -2012317710 + -(-11630).toChar().code, 63623362933416L.toInt()))
            myTree = tree
            tree.isRootVisible = false
            tree.showsRootHandles = true

            TreeUtil.installActions(tree)

            ToolTipManager.sharedInstance().registerComponent(tree)

            // Returns true, meaning handled, only for a double click on a leaf; clicks on inner
            // nodes or empty space return false and stay unconsumed.
            object : DoubleClickListener() {
                override fun onDoubleClick(event: MouseEvent): Boolean {
                    val path = tree.getPathForLocation(event.x, event.y) ?: return false
                    return tree.model.isLeaf(path.lastPathComponent)
                }
            }.installOn(tree)

            // initTreeHandlers and enableDnD both use tree, so they must run after myTree is
            // assigned above.
            initTreeHandlers()

            enableDnD()

            TreeUIHelper.getInstance().installTreeSpeedSearch(tree)

            treeProperty.set(tree)

            tree.addMouseListener(object : MouseAdapter() {
                override fun mousePressed(e: MouseEvent) {
                    // Moving focus on a press means the Escape and Enter shortcuts registered on
                    // the tree apply right after a click.
                    e.component.requestFocusInWindow()
                }
            })

            tree.addTreeSelectionListener(RestoreSelectionListener())

            PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup, decryptString(2012317710 + (-11528).toChar().code, 2012317710 + (-6096).toChar().code, 63623362933416L.toInt()))
        }

        // The first call wraps the tree in a new scroll pane; a repeat call keeps the existing
        // panel and re-applies the current look and feel to it.
        myPanel = myPanel?.also { SwingUtilities.updateComponentTreeUI(it) }
            ?: ScrollPaneFactory.createScrollPane(tree)

        return myPanel!!
    }

    override fun dispose() {
        // Clearing the property before the base disposal lets observers drop their tree reference
        // while the pane is torn down.
        treeProperty.set(null)
        super.dispose()
    }

    private fun initTreeHandlers() {
        // Escape empties the cut marker and invalidates the model so cut-marked nodes are shown
        // again normally; it is enabled only while something is marked as cut.
        object : DumbAwareAction() {
            override fun getActionUpdateThread() = ActionUpdateThread.EDT
            override fun actionPerformed(e: AnActionEvent) {
                ThinClientCopyPasteProvider.cutMarker.clear()
                updateFromRoot()
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

        // Enter sends the ids of the selected navigatable nodes to the binding and is disabled
        // when there are none.
        object : DumbAwareAction() {
            override fun getActionUpdateThread() = ActionUpdateThread.EDT
            override fun actionPerformed(e: AnActionEvent) {
                binding.navigate(e.getNavigatableIDs(), true)
            }
            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = e.getNavigatableIDs().isNotEmpty()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
    }

    /**
     * Besides the base data, the pane exposes one copy/paste provider for delete, copy, cut and
     * paste, plus selection data. Example: with two file nodes and one node without a file
     * selected, SELECTED_ITEM is null, SELECTED_ITEMS has three nodes, VIRTUAL_FILE is null and
     * VIRTUAL_FILE_ARRAY holds the two files.
     */
    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

        val nodes = getSelectedNodes();
        val files = getSelectedVirtualFiles()
        sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes
        sink[CommonDataKeys.VIRTUAL_FILE] = files.singleOrNull()
        // An empty selection gives null instead of an empty array.
        sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = files.takeIf { it.isNotEmpty() }

        // Opening in a right split is offered for any event; it navigates the same ids as Enter,
        // with an extra flag set.
        sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
            override fun canOpenInRightSplit(e: AnActionEvent) = true
            override fun openInRightSplit(e: AnActionEvent): Boolean {
                binding.navigate(e.getNavigatableIDs(), true, true)
                return true
            }
        }
    }

    @Suppress("UnstableApiUsage")
    override fun enableDnD() {
        // Drag and drop is skipped in a headless environment, when the model disables it, or when
        // the registry flag is off.
        if (getApplication().isHeadlessEnvironment) return

        if (!binding.model.dndEnabled) return

        if (Registry.`is`(decryptString(-538435560 + -(-27085).toChar().code, -538435560 + -(-28391).toChar().code, 42652781748289L.toInt()))) {
            tree.setDragEnabled(true)
            val dndTarget = ThinClientDnDTarget(this)
            val dndSource = ThinClientDnDSource(this)
            DnDManager.getInstance().apply {
                registerSource(dndSource, tree)
                registerTarget(dndTarget, tree)
            }
        }
    }

    /**
     * The restoreExpandedPaths flag is ignored.
     */
    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback = updateFromRoot()
    /**
     * Returns REJECTED before the component has been created. Otherwise it invalidates the model
     * and returns DONE at once, without waiting for the reload.
     */
    fun updateFromRoot(): ActionCallback {
        if (myTree == null) {
            return ActionCallback.REJECTED
        }
        myTreeModel.invalidate()
        return ActionCallback.DONE
    }

    /**
     * Collects every path already loaded, since allowLoading is false and collapsed children are
     * not fetched, then refreshes only their presentation, not their structure. Does nothing
     * before the tree exists.
     */
    fun updatePresentationsFromRoot() {
        if (myTree == null) {
            return
        }
        myTreeModel.runOrInvokeLater {
            val acc = ArrayList<TreePath>()
            myAsyncTreeModel
                .accept(TreeVisitor { path -> acc.add(path); TreeVisitor.Action.CONTINUE }, false)
                .onSuccess { myTreeModel.refresh(acc, /* structure = */false) }
        }
    }

    /**
     * Refreshes only the path where the visitor stopped; a null result means nothing matched, and
     * nothing is refreshed.
     */
    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            myAsyncTreeModel
                .accept(visitor, allowLoading)
                .onSuccess {
                    if (it != null) {
                        myTreeModel.refresh(listOf(it), /* structure = */ structure)
                    }
                }
        }
    }

    override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        selectCB(element, file, requestFocus)
    }

    /**
     * First tries the node's id. If element is not a ThinClientProjectViewNode or has no id, the
     * promise is cancelled, which runs the error branch. There a null file rejects the callback,
     * and otherwise the select-in target looks the file up and settles the callback with its own
     * outcome.
     */
    override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val actionResult = ActionCallback()

        val node = element as? ThinClientProjectViewNode
        var nodePromise = if (node?.id != null) {
            select(node.id!!, requestFocus)
        } else {
            Promises.cancelledPromise()
        }

        nodePromise
            .onSuccess { actionResult.setDone() }
            .onError {
                if (file == null) {
                    actionResult.setRejected()
                } else {
                    selectInTarget.selectIn(myProject, file, requestFocus)
                        .onSuccess { actionResult.setDone() }
                        .onError { actionResult.setRejected() }
                }
            }

        return actionResult
    }

    /**
     * Builds a visitor that matches nodes of this id, logs the request at debug level, and
     * delegates to the visitor overload.
     */
    fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
        val visitor = ThinClientTreeVisitor(binding.model, id)
        if (LOG.isDebugEnabled) LOG.debug(
            decryptString(-2117304780 + -(-18980).toChar().code, -2117304780 + -(-29783).toChar().code, 48011322057184L.toInt()) + id +
                decryptString(-2117304780 + -(-18981).toChar().code, 2117304780 + (-11236).toChar().code, 48011322057184L.toInt()) + requestFocus,
            null
        )
        return select(visitor as TreeVisitor, requestFocus)
    }

    /**
     * promiseMakeVisible expands and loads nodes as needed until the visitor matches. A found path
     * is selected and, if asked, the tree takes focus, while a null path leaves the selection
     * unchanged. The returned promise resolves with that path.
     */
    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
        return TreeUtil.promiseMakeVisible(tree, visitor)
            .onSuccess { path ->
                if (path != null) {
                    TreeUtil.selectPath(tree, path)
                    if (requestFocus) tree.requestFocus()
                }
            }
    }

    /**
     * Keeps only the selected entries that are AbstractTreeNode instances.
     */
    private fun getSelectedNodes(): Array<AbstractTreeNode<*>> = super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
    private fun getSelectedVirtualFiles(): Array<VirtualFile> =
        getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()

    companion object {
        // The seven entries are indexed by position modulo 7 in unmaskChunks.
        private val CHUNK_MASK = intArrayOf(48, 108, 12, 86, 70, 6, 47)

        private val KEY_TABLE = intArrayOf(
            90, 42, 69, 118, 211, 244, 33, 241, 219, 2,
            212, 71, 235, 16, 246, 38, 49, 111, 92, 62,
            18, 154, 99, 189, 84, 11, 132, 215, 102, 231,
            207, 213, 74, 4, 140, 89, 121, 23, 107, 251,
            204, 60, 148, 162, 252, 80, 103, 166, 123, 152,
            242, 82, 168, 209, 249, 79, 229, 142, 133, 217,
            208, 243, 40, 93, 150, 73, 191, 185, 160, 17,
            155, 21, 200, 48, 117, 94, 171, 31, 239, 32,
            151, 190, 134, 61, 225, 228, 119, 178, 237, 206,
            13, 202, 210, 68, 220, 83, 105, 224, 25, 222,
            174, 254, 43, 195, 52, 8, 100, 253, 128, 45,
            101, 233, 86, 147, 157, 232, 14, 165, 167, 186,
            110, 199, 223, 34, 161, 248, 85, 205, 124, 35,
            158, 20, 116, 26, 24, 6, 75, 56, 250, 234,
            153, 131, 181, 37, 3, 122, 214, 197, 78, 15,
            106, 194, 175, 156, 126, 218, 44, 130, 97, 193,
            203, 145, 173, 50, 139, 255, 115, 129, 10, 227,
            98, 238, 135, 53, 46, 41, 70, 29, 138, 230,
            192, 169, 236, 67, 95, 58, 188, 137, 54, 216,
            182, 125, 112, 81, 39, 114, 201, 149, 7, 22,
            28, 120, 12, 179, 91, 127, 187, 141, 136, 51,
            1, 183, 247, 104, 170, 87, 19, 0, 88, 177,
            226, 55, 96, 57, 30, 240, 176, 184, 72, 27,
            65, 64, 172, 180, 146, 144, 164, 9, 108, 63,
            143, 159, 109, 113, 163, 36, 77, 47, 66, 245,
            5, 221, 59, 196, 198, 76
        )

        // Both tables have 25 slots: the first is filled in init, the second lazily by
        // decryptString.
        private val encryptedStrings = arrayOfNulls<String>(25)
        private val decryptedStrings = arrayOfNulls<String>(25)

        // The second pass starts at the slot count returned by the first, so the two passes fill
        // consecutive slots.
        init {
            val count = unmaskChunks("", 7, 26, 0)
            unmaskChunks("", 4, 4, count)
        }

        // Splits a blob into length-prefixed chunks and stores each unmasked chunk, starting at the given slot
        private fun unmaskChunks(blob: String, firstLength: Int, key: Int, start: Int): Int {
            // Each chunk is read at offset and XORed with key XOR CHUNK_MASK[j % 7]. The character
            // after a chunk gives the next chunk's length, and the increment at the top of the
            // loop skips it. Example with firstLength 7: characters 0 to 6 form the first chunk,
            // the character at 7 is the next length, and reading resumes at 8.
            var index = start
            var chunkLength = firstLength
            var offset = -1
            while (true) {
                offset++
                val chars = blob.substring(offset, offset + chunkLength).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
                }
                encryptedStrings[index++] = String(chars).intern()
                offset += chunkLength
                // Returns the next free slot once the blob is used up, which is how the two init
                // passes chain.
                if (offset >= blob.length) return index
                chunkLength = blob[offset].code
            }
        }

        // Decodes a string of the table on first use and caches it
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // The slot is the 16-bit result of index XOR key XOR a fixed constant, and it must
            // fall within the 25 table entries.
            val slot = (index xor key xor 0x29aa) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the stored first character picks a shift from KEY_TABLE. The low
                // and second bytes of seed XOR key, each minus that shift and wrapped into 0..255,
                // seed the even and odd keys. Example: a low byte of 10 with shift 20 gives -10,
                // then 246.
                val shift = KEY_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate rolling keys. After each character, its key
                // is rotated right by 3 within 8 bits and XORed with the decoded character.
                // Example: key 9 gives 1 or 288, which is 289, masked to 33, before the XOR.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Caching means each slot is decoded once; later calls return the stored string.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
