package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.EventQueue
import java.nio.file.Path
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

class BackendProjectViewPaneBindingTest : HostApplicationTest() {
  private class Node(val name: String) : AbstractTreeNode<String>() {
    val navigations = ArrayBlockingQueue<Pair<Boolean, Boolean>>(4)

    override fun navigate(requestFocus: Boolean) {
      navigations.add(requestFocus to EventQueue.isDispatchThread())
    }

    override fun toString() = name
  }

  private lateinit var project: Project
  private val lifetime = LifetimeDefinition()
  private val root = DefaultMutableTreeNode("root")
  private val src = DefaultMutableTreeNode(Node("src"))
  private val readme = DefaultMutableTreeNode(Node("README"), false)
  private val treeModel = DefaultTreeModel(root, true)
  private val model = RdProjectViewAsyncPane()

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    root.add(src)
    root.add(readme)
    src.add(DefaultMutableTreeNode("Main.kt", false))
  }

  @AfterEach
  fun endBinding() = lifetime.terminate()

  private fun items(): Set<RdProjectViewItem> = onEdt { model.items.values.toSet() }

  private fun awaitItems(expected: Set<RdProjectViewItem>) {
    waitFor { items() == expected }
    assertEquals(expected, items())
  }

  private fun idOf(name: String) = onEdt { model.items.entries.first { it.value.name == name }.key }

  @Test
  fun `the client gets the expanded part of the pane's tree and each change to it`() {
    BackendProjectViewPaneBinding(project, treeModel, model, lifetime)
    awaitItems(setOf(RdProjectViewItem(null, "root", false), RdProjectViewItem(0, "src", false), RdProjectViewItem(0, "README", true)))

    // children of a node the client has not expanded are sent only when it expands it
    onEdt {
      treeModel.insertNodeInto(DefaultMutableTreeNode("Util.kt", false), src, 1)
      treeModel.insertNodeInto(DefaultMutableTreeNode("LICENSE", false), root, 2)
    }
    awaitItems(setOf(RdProjectViewItem(null, "root", false), RdProjectViewItem(0, "src", false), RdProjectViewItem(0, "README", true),
                     RdProjectViewItem(0, "LICENSE", true)))

    val srcId = idOf("src")
    model.expand.fire(srcId)
    awaitItems(setOf(RdProjectViewItem(null, "root", false), RdProjectViewItem(0, "src", false), RdProjectViewItem(0, "README", true),
                     RdProjectViewItem(0, "LICENSE", true), RdProjectViewItem(srcId, "Main.kt", true), RdProjectViewItem(srcId, "Util.kt", true)))

    // a removed node takes its children with it; a changed one is sent again
    onEdt {
      treeModel.removeNodeFromParent(src)
      readme.userObject = Node("README.md")
      treeModel.nodeChanged(readme)
    }
    awaitItems(setOf(RdProjectViewItem(null, "root", false), RdProjectViewItem(0, "README.md", true), RdProjectViewItem(0, "LICENSE", true)))

    // a new structure is sent anew from the root
    onEdt { treeModel.setRoot(DefaultMutableTreeNode("other", false)) }
    awaitItems(setOf(RdProjectViewItem(null, "other", true)))
  }

  @Test
  fun `the client's selection is told to the project's listeners as the node of the pane`() {
    val selected = ArrayBlockingQueue<Pair<AbstractTreeNode<*>?, Boolean>>(4)
    project.messageBus.connect().subscribe(BackendProjectViewPaneBinding.TOPIC, object : BackendProjectViewPaneBinding.Listener {
      override fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, modelNode: AbstractTreeNode<*>?) {
        selected.add(modelNode to (binding.model === model))
      }
    })
    BackendProjectViewPaneBinding(project, treeModel, model, lifetime)
    awaitItems(setOf(RdProjectViewItem(null, "root", false), RdProjectViewItem(0, "src", false), RdProjectViewItem(0, "README", true)))

    model.select.fire(idOf("README"))
    assertEquals(readme.userObject to true, selected.poll(10, TimeUnit.SECONDS))

    // the root holds no pane node, and no selection is none
    model.select.fire(idOf("root"))
    assertEquals(null to true, selected.poll(10, TimeUnit.SECONDS))
    model.select.fire(null)
    assertEquals(null to true, selected.poll(10, TimeUnit.SECONDS))
  }

  @Test
  fun `the client's navigation goes to each pane node it names on the event thread`() {
    BackendProjectViewPaneBinding(project, treeModel, model, lifetime)
    awaitItems(setOf(RdProjectViewItem(null, "root", false), RdProjectViewItem(0, "src", false), RdProjectViewItem(0, "README", true)))

    // the root holds no pane node and an unknown id names none: both are passed over
    model.navigate.fire(RdProjectViewNavigation(listOf(idOf("root"), idOf("src"), 99, idOf("README")), true))
    assertEquals(true to true, (src.userObject as Node).navigations.poll(10, TimeUnit.SECONDS))
    assertEquals(true to true, (readme.userObject as Node).navigations.poll(10, TimeUnit.SECONDS))

    model.navigate.fire(RdProjectViewNavigation(listOf(idOf("README")), false))
    assertEquals(false to true, (readme.userObject as Node).navigations.poll(10, TimeUnit.SECONDS))
    assertTrue((src.userObject as Node).navigations.isEmpty())
  }
}
