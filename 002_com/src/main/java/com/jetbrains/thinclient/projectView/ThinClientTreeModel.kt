/*
 * Exposes a pane model's node tree to Swing. The tree model reads children straight from the nodes
 * and pushes change events to its registered listeners. The visitor steers a tree walk toward the
 * node with a given id. A helper runs work on the Swing event thread, and an action-event
 * extension turns the current selection into node ids.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.project.Project
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.event.EventListenerList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = EventListenerList()

  override fun getRoot(): Any = binding.model.root
  /**
   * Casts without a check, so every object passed in must be a ThinClientProjectViewNode, and an
   * out-of-range index throws.
   */
  override fun getChild(parent: Any, index: Int): Any = (parent as ThinClientProjectViewNode).children[index]
  override fun getChildCount(parent: Any): Int = (parent as ThinClientProjectViewNode).children.size
  override fun isLeaf(node: Any): Boolean = (node as ThinClientProjectViewNode).children.isEmpty()
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = (parent as? ThinClientProjectViewNode)?.children?.indexOf(child) ?: -1
  override fun valueForPathChanged(path: TreePath, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener) = listeners.add(TreeModelListener::class.java, l)
  override fun removeTreeModelListener(l: TreeModelListener) = listeners.remove(TreeModelListener::class.java, l)

  fun invalidate() = refresh(listOf(TreePath(root)), true)

  /**
   * Fires one event per path to every listener: treeStructureChanged when structure is true,
   * treeNodesChanged otherwise.
   */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      for (listener in listeners.getListeners(TreeModelListener::class.java)) {
        if (structure) listener.treeStructureChanged(event) else listener.treeNodesChanged(event)
      }
    }
  }

  fun runOrInvokeLater(action: () -> Unit) {
    // Runs at once on the event dispatch thread, otherwise queues the action there, so callers may
    // be on any thread.
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }
}

class ThinClientTreeVisitor(private val model: ThinClientProjectViewPaneModel, private val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action {
    val node = path.lastPathComponent as? ThinClientProjectViewNode ?: return TreeVisitor.Action.SKIP_CHILDREN
    // The target is looked up again on every visited path, and if no node has that id, every
    // branch is skipped.
    val target = model.root.find(id) ?: return TreeVisitor.Action.SKIP_CHILDREN
    if (node === target) return TreeVisitor.Action.INTERRUPT
    // Descends only into ancestors of the target. For example, with root/src/A and target A,
    // visiting src continues, while any sibling of src has its children skipped.
    return if (generateSequence(target.parent) { it.parent }.any { it === node }) TreeVisitor.Action.CONTINUE
    else TreeVisitor.Action.SKIP_CHILDREN
  }
}

class ThinClientProjectViewTree(project: Project, model: TreeModel) : JTree(model)

object ThinClientCopyPasteProvider {
  val cutMarker: MutableSet<Int> = mutableSetOf()
}

/**
 * Selected items that are not project-view nodes, or that have a null id, are dropped, and no
 * selection gives an empty list.
 */
fun AnActionEvent.getNavigatableIDs(): List<Int> =
  PlatformCoreDataKeys.SELECTED_ITEMS.getData(dataContext).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }
