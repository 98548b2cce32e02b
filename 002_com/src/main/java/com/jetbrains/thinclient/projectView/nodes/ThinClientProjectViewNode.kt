/*
 * Builds the project-view tree from nodes that hold an optional id, a name, an optional
 * drag-and-drop descriptor and virtual file, and their children. add links a child to this node as
 * its parent, and find searches a subtree by id.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdDndTargetType

class ThinClientNodeDescriptor(val dndTargetType: RdDndTargetType)

class ThinClientProjectViewNode(
  project: Project?,
  val id: Int?,
  val name: String,
  val descriptor: ThinClientNodeDescriptor? = null,
  val virtualFile: VirtualFile? = null,
) : AbstractTreeNode<String>(project, name) {
  var parent: ThinClientProjectViewNode? = null
    private set

  private val childNodes = mutableListOf<ThinClientProjectViewNode>()

  val children: List<ThinClientProjectViewNode> get() = childNodes

  fun add(child: ThinClientProjectViewNode): ThinClientProjectViewNode {
    child.parent = this
    childNodes.add(child)
    return child
  }

  override fun getChildren(): Collection<AbstractTreeNode<*>> = childNodes

  /**
   * Searches depth-first in pre-order: this node first, then each child's subtree in insertion
   * order, returning the first match or null.
   */
  fun find(id: Int): ThinClientProjectViewNode? = if (this.id == id) this else childNodes.firstNotNullOfOrNull { it.find(id) }

  override fun toString(): String = name
}
