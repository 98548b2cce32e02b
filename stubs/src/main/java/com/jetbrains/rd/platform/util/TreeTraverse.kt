// Stand-in for the host platform: tree traversal helpers.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [root] and all nodes under it, depth first. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    yield(root)
    for (child in children(root)) yieldAll(descendantsDfs(child, children))
  }

  /** [node] and its ancestors up to the root, nearest first. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
