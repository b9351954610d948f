// Stand-in for the rd platform's tree walks.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [node], its parent, the parent's parent and so on up to the root, as [parent] gives them. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
