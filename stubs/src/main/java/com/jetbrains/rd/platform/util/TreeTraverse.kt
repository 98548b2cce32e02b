// Stand-in for the host platform: tree traversal helpers.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [root] and all nodes under it, depth first. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    yield(root)
    for (child in children(root)) yieldAll(descendantsDfs(child, children))
  }
}
