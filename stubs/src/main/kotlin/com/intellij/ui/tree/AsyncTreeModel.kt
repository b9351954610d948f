// Stand-in for the IDE platform's asynchronous tree model: it reads a slow model's children off the event thread and hands
// them to a tree on the event thread as they come, telling the tree what was inserted, removed or changed. A node shows no
// children until they have been read (no "loading" node is shown). Walks of the tree go through [accept].
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

// [parent] is what the model lives as long as; its reading threads are daemons that end when idle, so it needs no end of its own.
class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel {
  private val background = Executors.newCachedThreadPool { Thread(it, "AsyncTreeModel").apply { isDaemon = true } }
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.EDT)
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()

  // the event thread's view of the tree: the children that the tree was told of, each child's parent, the latest read of each node
  private val children = HashMap<Any, List<Any>>()
  private val parents = HashMap<Any, Any>()
  private val reads = HashMap<Any, Int>()

  init {
    // any change of the slow model: its children are read anew for the nodes whose children the tree knows
    model.addTreeModelListener(object : TreeModelListener {
      override fun treeNodesChanged(e: TreeModelEvent) =
        onEdt { reload(if (e.children.isNullOrEmpty()) e.treePath.parentPath?.lastPathComponent else e.treePath.lastPathComponent, false) }

      override fun treeNodesInserted(e: TreeModelEvent) = onEdt { reload(e.treePath.lastPathComponent, false) }

      override fun treeNodesRemoved(e: TreeModelEvent) = onEdt { reload(e.treePath.lastPathComponent, false) }

      override fun treeStructureChanged(e: TreeModelEvent) = onEdt { reload(e.treePath?.lastPathComponent ?: model.root, true) }
    })
  }

  private fun onEdt(action: () -> Unit) = if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)

  override fun getRoot(): Any? = model.root

  override fun isLeaf(node: Any): Boolean = model.isLeaf(node)

  override fun getChildCount(parent: Any): Int = childrenOf(parent).size

  override fun getChild(parent: Any, index: Int): Any = childrenOf(parent)[index]

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = parent?.let { children[it] }?.indexOf(child) ?: -1

  override fun valueForPathChanged(path: TreePath, newValue: Any?) = model.valueForPathChanged(path, newValue)

  override fun addTreeModelListener(l: TreeModelListener) {
    listeners.add(l)
  }

  override fun removeTreeModelListener(l: TreeModelListener) {
    listeners.remove(l)
  }

  private fun childrenOf(parent: Any): List<Any> = children[parent] ?: emptyList<Any>().also { if (parent !in reads) read(parent) }

  /** Reads the children of [node] off the event thread; on the event thread, the tree is told of the difference. */
  private fun read(node: Any): CompletableFuture<List<Any>> {
    val read = (reads[node] ?: 0) + 1
    reads[node] = read
    val result = CompletableFuture<List<Any>>()
    background.execute {
      val list = runCatching { (0 until model.getChildCount(node)).map { model.getChild(node, it) } }
      SwingUtilities.invokeLater {
        // a later read's answer wins; a failed read changes nothing
        list.onSuccess { if (reads[node] == read) update(node, it) }
        result.complete(children[node] ?: list.getOrDefault(emptyList()))
      }
    }
    return result
  }

  private fun reload(node: Any?, withDescendants: Boolean) {
    if (node == null || node !in children) return
    read(node)
    if (withDescendants) children[node]?.forEach { reload(it, true) }
  }

  private fun update(node: Any, list: List<Any>) {
    val path = pathOf(node) ?: return // gone from the tree meanwhile
    val old = children.put(node, list)
    list.forEach { parents[it] = node }
    val removed = old.orEmpty().withIndex().filter { it.value !in list }
    removed.forEach { forget(it.value) }
    if (removed.isNotEmpty()) fire(path, removed) { l, e -> l.treeNodesRemoved(e) }
    val kept = old.orEmpty().filter { it in list }
    if (kept != list.filter { it in kept }) {
      listeners.forEach { it.treeStructureChanged(TreeModelEvent(this, path)) }
      return
    }
    val added = list.withIndex().filter { it.value !in kept }
    if (added.isNotEmpty()) fire(path, added) { l, e -> l.treeNodesInserted(e) }
    val same = list.withIndex().filter { it.value in kept }
    if (same.isNotEmpty()) fire(path, same) { l, e -> l.treeNodesChanged(e) }
  }

  private fun fire(path: TreePath, nodes: List<IndexedValue<Any>>, send: (TreeModelListener, TreeModelEvent) -> Unit) {
    val event = TreeModelEvent(this, path, nodes.map { it.index }.toIntArray(), nodes.map { it.value }.toTypedArray())
    listeners.forEach { send(it, event) }
  }

  private fun forget(node: Any) {
    parents.remove(node)
    reads.remove(node)
    children.remove(node)?.forEach { forget(it) }
  }

  private fun pathOf(node: Any): TreePath? {
    val root = model.root
    if (node == root) return TreePath(root)
    val parent = parents[node] ?: return null
    if (children[parent]?.contains(node) != true) return null
    return pathOf(parent)?.pathByAddingChild(node)
  }

  /**
   * Walks the tree from its root as [visitor] steers it and gives the path it stops at, or null. With [allowLoading], the
   * children of a node that the tree doesn't know yet are read on the way; else the walk keeps to what the tree knows.
   */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> {
    val promise = AsyncPromise<TreePath?>()
    scope.launch {
      suspend fun visit(path: TreePath): TreePath? {
        when (visitor.visit(path)) {
          TreeVisitor.Action.INTERRUPT -> return path
          TreeVisitor.Action.SKIP_CHILDREN -> return null
          TreeVisitor.Action.CONTINUE -> {}
        }
        val node = path.lastPathComponent
        if (model.isLeaf(node)) return null
        val list = children[node] ?: if (allowLoading) read(node).await() else return null
        return list.firstNotNullOfOrNull { visit(path.pathByAddingChild(it)) }
      }
      val root = model.root
      runCatching { root?.let { visit(TreePath(it)) } }.fold({ promise.setResult(it) }, { promise.setError(it) })
    }
    return promise
  }
}
