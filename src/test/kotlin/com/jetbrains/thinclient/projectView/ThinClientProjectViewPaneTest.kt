package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.Project
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.event.MouseEvent
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

/** The thin client's project view pane (nothing in this source makes it yet), over the host's pane bound to the same model. */
class ThinClientProjectViewPaneTest : HostApplicationTest() {
  private class FileNode(override val virtualFile: VirtualFile?, val name: String) : ProjectViewNode<String>() {
    override fun toString() = name
  }

  private lateinit var project: Project
  private lateinit var folder: Path
  private val lifetime = clientLifetime
  private lateinit var src: DefaultMutableTreeNode
  private lateinit var treeModel: DefaultTreeModel
  private val model = RdProjectViewAsyncPane(id = "ProjectPane", name = "Project")

  private fun file(relative: String) = LocalFileSystem.getInstance().findFileByPath(folder.resolve(relative).toString())!!

  private fun node(relative: String, name: String, leaf: Boolean) = DefaultMutableTreeNode(FileNode(file(relative), name), !leaf)

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    this.folder = folder
    Files.createDirectories(folder.resolve("src"))
    Files.writeString(folder.resolve("src/Main.kt"), "")
    Files.writeString(folder.resolve("README"), "")
    // the host's pane: a root over `src` (over `Main.kt`) and `README`
    src = node("src", "src", false).apply { add(node("src/Main.kt", "Main.kt", true)) }
    treeModel = DefaultTreeModel(node("", "root", false).apply { add(src); add(node("README", "README", true)) }, true)
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    BackendProjectViewPaneBinding(project, treeModel, model, lifetime, object : SelectInTarget {
      override fun selectIn(context: SelectInContext, requestFocus: Boolean) {}
    })
  }

  // made on the event thread, where the host's pane writes the shared model
  private fun createPane() = onEdt { ThinClientProjectViewPane(ThinClientProjectViewPaneBinding(project, model, lifetime)) }

  /** The rows the tree shows, each as its depth and text. */
  private fun rows(tree: JTree): List<Pair<Int, String>> = onEdt {
    (0 until tree.rowCount).map { tree.getPathForRow(it).let { path -> path.pathCount - 2 to path.lastPathComponent.toString() } }
  }

  /** Each shown node's children in the tree, by text, as against the children that the host's items give it. */
  private fun assertChildrenMatchItems(tree: JTree) = onEdt {
    for (row in 0 until tree.rowCount) {
      val path = tree.getPathForRow(row)
      if (!tree.isExpanded(path)) continue
      val node = path.lastPathComponent as ThinClientProjectViewNode
      val shown = (0 until tree.model.getChildCount(node)).map { tree.model.getChild(node, it).toString() }
      assertEquals(model.items.values.filter { it.parentId == node.id }.map { it.name }, shown)
    }
  }

  @Test
  fun `the pane's tree shows the host's nodes and expanding one brings its children from the host`() {
    val pane = createPane()
    onEdt { pane.createComponent() }
    val tree = pane.tree!!

    waitFor { rows(tree) == listOf(0 to "root") }
    onEdt { tree.expandRow(0) }
    waitFor { rows(tree) == listOf(0 to "root", 1 to "src", 1 to "README") }
    onEdt { tree.expandRow(1) }
    waitFor { rows(tree) == listOf(0 to "root", 1 to "src", 2 to "Main.kt", 1 to "README") }
    assertChildrenMatchItems(tree)

    // a node that the host takes away goes from the tree; the node above stays expanded
    onEdt { treeModel.removeNodeFromParent(src) }
    waitFor { rows(tree) == listOf(0 to "root", 1 to "README") }
    assertChildrenMatchItems(tree)
  }

  @Test
  fun `selecting a node by its id expands the tree down to it, and a double click on it asks the host to go to it`() {
    val pane = createPane()
    val tree = onEdt { pane.createComponent(); pane.tree!! }
    waitFor { rows(tree).isNotEmpty() }
    // the host has sent `Main.kt`, but the tree has read no node under its top row yet
    val srcId = onEdt { model.items.entries.first { it.value.name == "src" }.key }
    runBlocking { withTimeout(10_000) { pane.binding.waitUntilChildrenLoaded(srcId) } }
    val mainId = onEdt { model.items.entries.first { it.value.name == "Main.kt" }.key }
    assertEquals(listOf(0 to "root"), rows(tree))

    val selected = ArrayBlockingQueue<Any>(1)
    pane.select(mainId, false).onSuccess { selected.add(it.lastPathComponent) }
    assertEquals(mainId, (selected.poll(10, TimeUnit.SECONDS) as ThinClientProjectViewNode).id)
    waitFor { onEdt { (tree.selectionPath?.lastPathComponent as? ThinClientProjectViewNode)?.id == mainId } }
    assertEquals(listOf(0 to "root", 1 to "src", 2 to "Main.kt", 1 to "README"), rows(tree))

    val navigations = ArrayBlockingQueue<RdProjectViewNavigation>(1)
    onEdt { model.navigate.advise(lifetime) { navigations.add(it) } }
    // a double click on the node's row, as the pane set its tree up to take it
    onEdt {
      val bounds = tree.getPathBounds(tree.selectionPath)!!
      tree.dispatchEvent(MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, bounds.centerX.toInt(), bounds.centerY.toInt(), 2, false, MouseEvent.BUTTON1))
    }
    assertEquals(RdProjectViewNavigation(listOf(mainId), requestFocus = true), navigations.poll(10, TimeUnit.SECONDS))
  }

  @Test
  fun `a file that no node of the client stands for is selected through the host's expanding down to it`(@TempDir elsewhere: Path) {
    val pane = createPane()
    val tree = onEdt { pane.createComponent(); pane.tree!! }
    waitFor { rows(tree).isNotEmpty() }

    val callback = onEdt { pane.selectCB(null, file("src/Main.kt"), false) }
    waitFor { callback.isDone }
    assertEquals("Main.kt", onEdt { tree.selectionPath?.lastPathComponent.toString() })
    assertEquals(listOf(0 to "root", 1 to "src", 2 to "Main.kt", 1 to "README"), rows(tree))

    // a file outside what the host's pane shows is not selected
    Files.writeString(elsewhere.resolve("other.txt"), "")
    val outside = LocalFileSystem.getInstance().findFileByPath(elsewhere.resolve("other.txt").toString())!!
    val rejected = onEdt { pane.selectCB(null, outside, false) }
    waitFor { rejected.isRejected }
  }
}
