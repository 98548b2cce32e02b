// Stand-in for the host platform: tree helpers.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.JTree
import javax.swing.tree.TreePath

object TreeUtil {
  /**
   * Adds nothing here; the platform registers keyboard actions on the tree.
   */
  @JvmStatic
  fun installActions(tree: JTree) {}

  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath> {
    val path = AsyncTreeModel.visit(tree.model, visitor) ?: return Promises.rejectedPromise(NoSuchElementException("no path"))
    tree.makeVisible(path)
    return Promises.resolvedPromise(path)
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
