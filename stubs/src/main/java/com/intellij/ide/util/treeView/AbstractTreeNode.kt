// Stand-in for the host platform: a node of a project tree, holding a value.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project

abstract class AbstractTreeNode<T : Any>(project: Project?, value: T) {
  abstract fun getChildren(): Collection<AbstractTreeNode<*>>
}
