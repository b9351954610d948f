package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.messages.Topic
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewToClientFsDndAction
import com.jetbrains.codeWithMe.model.RdProjectViewToClientFsDndResult
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.IdentityHashMap
import java.util.UUID
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeModel

/**
 * Binds one project view pane's tree on the host to its [model] on a client: the nodes the client has expanded are sent as
 * items, kept in step with the tree's changes, and the client's selection is told to the project's listeners. The files that
 * the client asks the pane to select are selected through the pane's [selectInTarget].
 */
class BackendProjectViewPaneBinding(
  val project: Project,
  private val treeModel: TreeModel,
  val model: RdProjectViewAsyncPane,
  lifetime: Lifetime,
  private val selectInTarget: SelectInTarget,
) {
  /** A child named by a tree event, and whether it is a leaf. */
  class ChildInfo(val node: Any, val isLeaf: Boolean)

  /** Told when the client selects another node of a pane. */
  interface Listener {
    fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, modelNode: AbstractTreeNode<*>?)
  }

  companion object {
    val TOPIC: Topic<Listener> = Topic(Listener::class.java)
  }

  // the Swing thread, where the tree is read and changes: one at a time, in the order they happened
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.EDT)
  private val ids = IdentityHashMap<Any, Int>()
  private val nodes = HashMap<Int, Any>()
  private val expanded = HashSet<Int>()
  private var nextId = 0

  private val treeModelListener = object : TreeModelListener {
    override fun treeNodesChanged(e: TreeModelEvent) {
      val node = e.treePath.lastPathComponent
      runFromSwingContext(BackendProjectViewPaneBindingTreeNodesChangedClosure(this@BackendProjectViewPaneBinding, node, treeModel.isLeaf(node), childInfos(e)))
    }

    override fun treeNodesInserted(e: TreeModelEvent) {
      val node = e.treePath.lastPathComponent
      runFromSwingContext(BackendProjectViewPaneBindingTreeNodesInsertedClosure(this@BackendProjectViewPaneBinding, node, treeModel.isLeaf(node), childInfos(e)))
    }

    override fun treeNodesRemoved(e: TreeModelEvent) {
      val node = e.treePath.lastPathComponent
      runFromSwingContext(BackendProjectViewPaneBindingTreeNodesRemovedClosure(this@BackendProjectViewPaneBinding, node, treeModel.isLeaf(node), childInfos(e)))
    }

    override fun treeStructureChanged(e: TreeModelEvent) {
      runFromSwingContext(BackendProjectViewPaneBindingTreeStructureChangedClosure(this@BackendProjectViewPaneBinding, treeModel.root))
    }
  }

  init {
    treeModel.addTreeModelListener(treeModelListener)
    model.expand.advise(lifetime) { id -> scope.launch(block = BackendProjectViewPaneBindingClosure2x1(this, id)) }
    model.select.advise(lifetime) { id -> scope.launch(block = BackendProjectViewPaneBindingClosure7x1(this, id)) }
    model.navigate.advise(lifetime) { request -> scope.launch(block = BackendProjectViewPaneBindingClosure5x1(this, request)) }
    model.expandByPath.set { path: String -> scope.async(block = BackendProjectViewPaneBindingClosure3x1(this, path)).await() }
    model.expandByFileId.set { fileId: RdFileId -> scope.async(block = BackendProjectViewPaneBindingClosure4x1(this, fileId)).await() }
    model.selectFromFrontend.advise(lifetime) { request -> scope.launch(block = BackendProjectViewPaneBindingClosure8x1(this, request)) }
    model.dnd.set { request: AbstractRdProjectViewDndAction ->
      scope.async(ClientId.current.asContextElement(), block = BackendProjectViewPaneBindingClosure6x1(this, request)).await()
    }
    lifetime.onTermination {
      treeModel.removeTreeModelListener(treeModelListener)
      scope.cancel()
    }
    runFromSwingContext(BackendProjectViewPaneBindingTreeStructureChangedClosure(this, treeModel.root))
  }

  private fun childInfos(e: TreeModelEvent): List<ChildInfo> =
    e.children.orEmpty().map { ChildInfo(it, treeModel.isLeaf(it)) }

  /** Runs [action], handed on from a tree event on the Swing thread, in the binding's order. */
  fun runFromSwingContext(action: suspend () -> Unit) {
    scope.launch(block = BackendProjectViewPaneBindingRunFromSwingContextClosure(action))
  }

  /** Sends the tree anew from [root]: the root and its children. */
  suspend fun startSyncingSuspending(root: Any) {
    synchronized(this) {
      ids.clear()
      nodes.clear()
      expanded.clear()
      model.items.clear()
      loadChildren(putItem(root, null, treeModel.isLeaf(root)))
    }
  }

  /** Sends the children of the node with [id], once. */
  suspend fun expandByIdSuspending(id: Int) {
    synchronized(this) {
      if (id in nodes && id !in expanded) loadChildren(id)
    }
  }

  /**
   * Expands the tree down to the node of the file at [path], sending the children of each node on the way, and gives the
   * node's id; fails when no node on the way shows the file or a folder of it.
   */
  suspend fun expandByPathSuspending(path: String): Int {
    synchronized(this) {
      var id = ids[treeModel.root] ?: throw NoSuchElementException(path)
      while (true) {
        val node = nodes.getValue(id)
        if (fileOf(node)?.path == path) return id
        if (id !in expanded) loadChildren(id)
        val child = (0 until treeModel.getChildCount(node)).map { treeModel.getChild(node, it) }.firstOrNull { child ->
          val childPath = fileOf(child)?.path
          childPath != null && (path == childPath || path.startsWith("$childPath/"))
        } ?: throw NoSuchElementException(path)
        // a child whose insertion is still queued for the Swing thread gets its item now, under the id that the insertion keeps
        id = ids[child] ?: putItem(child, id, treeModel.isLeaf(child))
      }
    }
  }

  /** Expands the tree down to the node of the file with [fileId], as [expandByPathSuspending] does, and gives the node's id. */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int =
    expandByPathSuspending(findFile(fileId)?.path ?: throw NoSuchElementException(fileId.toString()))

  /** Selects in the pane, on the event thread, the file that the client names by [fileId] or else by [path], if the host has it. */
  suspend fun selectFromFrontend(fileId: RdFileId?, path: String?, requestFocus: Boolean) {
    val file = fileId?.let { findFile(it) } ?: path?.let { LocalFileSystem.getInstance().findFileByPath(it) } ?: return
    withContext(Dispatchers.EDT, BackendProjectViewPaneBindingSelectFromFrontendClosure2(selectInTarget, FileSelectInContext(project, file), requestFocus))
  }

  suspend fun treeNodesInsertedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) {
    synchronized(this) {
      val parentId = ids[node] ?: return
      updateItem(parentId, isLeaf)
      if (parentId in expanded) children.forEach { putItem(it.node, parentId, it.isLeaf) }
    }
  }

  suspend fun treeNodesChangedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) {
    synchronized(this) {
      val id = ids[node] ?: return
      // no children: the root itself has changed
      if (children.isEmpty()) updateItem(id, isLeaf)
      children.forEach { child -> ids[child.node]?.let { updateItem(it, child.isLeaf) } }
    }
  }

  suspend fun treeNodesRemovedBackground(node: Any, isLeaf: Boolean, children: List<ChildInfo>) {
    synchronized(this) {
      val parentId = ids[node] ?: return
      children.forEach { child -> ids[child.node]?.let { removeItem(it) } }
      updateItem(parentId, isLeaf)
    }
  }

  /** Takes the client's selection of the node with [id] (or none) and tells the project's listeners of it. */
  suspend fun selectSuspending(id: Int?) {
    val node = synchronized(this) { id?.let { nodes[it] } }
    val modelNode = node?.let { modelNodeOf(it) }
    coroutineScope(BackendProjectViewPaneBindingSelectSuspendingClosure6(this, modelNode))
  }

  /** Goes, on the event thread, to the pane nodes the client's [navigationRequest] names. */
  suspend fun navigateSuspending(navigationRequest: RdProjectViewNavigation) {
    val modelNodes = synchronized(this) { navigationRequest.ids.mapNotNull { nodes[it]?.let { node -> modelNodeOf(node) } } }
    withContext(Dispatchers.EDT, BackendProjectViewPaneBindingNavigateSuspendingClosure3(modelNodes, navigationRequest))
  }

  /**
   * Runs the drag and drop that the current client asks for: the files of nodes dropped outside the client's window are sent to
   * it, and the answer names their transmissions (a folder's node sends nothing).
   */
  suspend fun dragAndDropSuspending(request: AbstractRdProjectViewDndAction): AbstractRdProjectViewDndResult {
    if (request !is RdProjectViewToClientFsDndAction) throw IllegalArgumentException("no drag and drop of $request")
    val files = synchronized(this) { request.ids.mapNotNull { nodes[it]?.let(::fileOf) } }.map { File(it.path) }.filter(File::isFile)
    val transmissions = FileTransmissionService.getInstance(ClientSessionsUtil.getCurrentSession(application))
    val requests = files.map { file -> FileTransmissionRequest(file.name, UUID.randomUUID()).also { transmissions.sendFileAsync(file, it).await() } }
    return RdProjectViewToClientFsDndResult(requests)
  }

  /** The pane's model nodes that the client knows as [ids]. */
  fun modelNodesOf(ids: List<Int>): List<AbstractTreeNode<*>> = synchronized(this) { ids.mapNotNull { nodes[it]?.let(::modelNodeOf) } }

  private fun modelNodeOf(node: Any): AbstractTreeNode<*>? =
    (node as? DefaultMutableTreeNode)?.userObject as? AbstractTreeNode<*> ?: node as? AbstractTreeNode<*>

  private fun fileOf(node: Any): VirtualFile? = (modelNodeOf(node) as? ProjectViewNode<*>)?.virtualFile

  private fun findFile(fileId: RdFileId): VirtualFile? = VirtualFileManager.getInstance().findFileById(fileId.id)

  fun publisher(): Listener = project.messageBus.syncPublisher(TOPIC)

  private fun loadChildren(id: Int) {
    val node = nodes.getValue(id)
    expanded.add(id)
    for (i in 0 until treeModel.getChildCount(node)) {
      val child = treeModel.getChild(node, i)
      putItem(child, id, treeModel.isLeaf(child))
    }
  }

  private fun putItem(node: Any, parentId: Int?, isLeaf: Boolean): Int {
    val id = ids.getOrPut(node) { nextId++ }
    nodes[id] = node
    model.items[id] = RdProjectViewItem(parentId, node.toString(), isLeaf)
    return id
  }

  private fun updateItem(id: Int, isLeaf: Boolean) {
    val item = model.items[id] ?: return
    model.items[id] = RdProjectViewItem(item.parentId, nodes.getValue(id).toString(), isLeaf)
  }

  private fun removeItem(id: Int) {
    model.items.filterValues { it.parentId == id }.keys.toList().forEach { removeItem(it) }
    nodes.remove(id)?.let { ids.remove(it) }
    expanded.remove(id)
    model.items.remove(id)
  }
}
