package com.jetbrains.thinclient.projectView

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/**
 * The client's tree of one project view pane, read from the host's items in the [binding]'s model: under a root that stands
 * for no item, the host's root item, and under each node the items whose parent it is. Reading a node's children off the
 * event thread waits until the host has sent them, asking the host to expand the node; the items themselves are read on the
 * event thread, where the model changes. An item that comes, changes or goes is told to the listeners as a change of its
 * parent's children.
 */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val root = Any()
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  // the node and children that this thread read last: a child is asked for by the index that its parent's count was read for
  private val lastRead = ThreadLocal<Pair<Any, List<Any>>>()

  init {
    binding.model.items.view(binding.lifetime) { itemLifetime, _, item ->
      childrenChanged(item.parentId)
      itemLifetime.onTermination { if (binding.lifetime.isAlive) childrenChanged(item.parentId) }
    }
  }

  private fun nodeOf(id: Int) = ThinClientProjectViewNode(binding, id)

  private fun idOf(node: Any): Int? = (node as? ThinClientProjectViewNode)?.id

  /** The path to the node of the item with [id] (for `null`, the root), while the host has the item and all its parents. */
  private fun pathOf(id: Int?): TreePath? {
    if (id == null) return TreePath(root)
    val item = binding.model.items[id] ?: return null
    return pathOf(item.parentId)?.pathByAddingChild(nodeOf(id))
  }

  private fun childrenChanged(parentId: Int?) {
    val path = pathOf(parentId) ?: return
    listeners.forEach { it.treeStructureChanged(TreeModelEvent(this, path)) }
  }

  private fun <T> onEdt(action: () -> T): T {
    var result: Result<T>? = null
    ApplicationManager.getApplication().invokeAndWait { result = runCatching(action) }
    return result!!.getOrThrow()
  }

  private fun read(parent: Any): List<Any> {
    val id = idOf(parent)
    val known = id == null || onEdt { binding.model.items.containsKey(id) }
    // on the event thread what has come is all there is; off it, the host is asked for the rest and waited for
    if (known && !SwingUtilities.isEventDispatchThread()) runBlocking { binding.lifetime.launch { binding.waitUntilChildrenLoaded(id) }.join() }
    val children = onEdt { binding.model.items.filterValues { it.parentId == id }.keys.map { nodeOf(it) } }
    lastRead.set(parent to children)
    return children
  }

  override fun getRoot(): Any = root

  override fun isLeaf(node: Any): Boolean {
    val id = idOf(node) ?: return false
    return binding.model.items[id]?.isLeaf ?: true
  }

  override fun getChildCount(parent: Any): Int = read(parent).size

  override fun getChild(parent: Any, index: Int): Any = (lastRead.get()?.takeIf { it.first == parent }?.second ?: read(parent))[index]

  override fun getIndexOfChild(parent: Any?, child: Any?): Int =
    parent?.let { lastRead.get()?.takeIf { it.first == parent }?.second ?: read(parent) }?.indexOf(child) ?: -1

  override fun valueForPathChanged(path: TreePath, newValue: Any?) {}

  override fun addTreeModelListener(l: TreeModelListener) {
    listeners.add(l)
  }

  override fun removeTreeModelListener(l: TreeModelListener) {
    listeners.remove(l)
  }

  /** Tells the listeners that the whole tree may have changed. */
  fun invalidate() {
    listeners.forEach { it.treeStructureChanged(TreeModelEvent(this, TreePath(root))) }
  }

  /** Tells the listeners that the nodes at [paths] have changed: their children too if [structure], else only themselves. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  /** Runs [action] on the event thread, where the model changes: now if it is that thread, else after what was handed to it before. */
  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }
}
