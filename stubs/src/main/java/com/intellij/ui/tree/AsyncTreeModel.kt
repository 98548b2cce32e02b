// Stand-in for the host platform: a tree model loaded off the UI thread (passes the model through).
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/**
 * Visits run at once on the calling thread, unlike the platform's background loading, and
 * SKIP_SIBLINGS here still visits later siblings.
 */
class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> = Promises.resolvedPromise(visit(model, visitor))

  companion object {
    fun visit(model: TreeModel, visitor: TreeVisitor): TreePath? {
      val root = model.root ?: return null
      return visit(model, TreePath(root), visitor)
    }

    private fun visit(model: TreeModel, path: TreePath, visitor: TreeVisitor): TreePath? {
      when (visitor.visit(path)) {
        TreeVisitor.Action.INTERRUPT -> return path
        TreeVisitor.Action.SKIP_CHILDREN, TreeVisitor.Action.SKIP_SIBLINGS -> return null
        else -> {}
      }
      val node = path.lastPathComponent
      for (i in 0 until model.getChildCount(node)) {
        visit(model, path.pathByAddingChild(model.getChild(node, i)), visitor)?.let { return it }
      }
      return null
    }
  }
}
