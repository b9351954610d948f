package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

/** The client's binding of a pane against the host's binding of it, over one shared model. */
class ThinClientProjectViewPaneBindingTest : HostApplicationTest() {
  private lateinit var project: Project
  private val lifetime = clientLifetime
  // the host's pane: a root over `src` (over `Main.kt`) and `README`
  private val src = DefaultMutableTreeNode("src").apply { add(DefaultMutableTreeNode("Main.kt", false)) }
  private val treeModel = DefaultTreeModel(DefaultMutableTreeNode("root").apply { add(src); add(DefaultMutableTreeNode("README", false)) }, true)
  private val model = RdProjectViewAsyncPane()

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
  }

  /** Binds the host's pane to the shared model; the host selects no file for the client here. */
  private fun bindHost() = BackendProjectViewPaneBinding(project, treeModel, model, lifetime, object : SelectInTarget {
    override fun selectIn(context: SelectInContext, requestFocus: Boolean) {}
  })

  /** The client's side, made on the event thread, where the host's pane writes the shared model. */
  private fun bindClient() = onEdt { ThinClientProjectViewPaneBinding(project, model, lifetime) }

  private fun waitUntilChildrenLoaded(binding: ThinClientProjectViewPaneBinding, id: Int?) =
    runBlocking { withTimeout(10_000) { binding.waitUntilChildrenLoaded(id) } }

  private fun idOf(name: String) = onEdt { model.items.entries.first { it.value.name == name }.key }

  private fun childrenOf(id: Int?) = onEdt { model.items.values.filter { it.parentId == id }.map { it.name }.toSet() }

  @Test
  fun `waiting for a node's children asks the host to expand it and ends when they have come`() {
    val client = bindClient()
    bindHost()

    waitUntilChildrenLoaded(client, null)
    assertEquals(setOf("root"), childrenOf(null))
    // the host sends the root's children with the root
    waitUntilChildrenLoaded(client, idOf("root"))
    assertEquals(setOf("src", "README"), childrenOf(idOf("root")))

    val srcId = idOf("src")
    waitUntilChildrenLoaded(client, srcId)
    assertEquals(setOf("Main.kt"), childrenOf(srcId))
    // a leaf has none to wait for
    waitUntilChildrenLoaded(client, idOf("README"))
  }

  @Test
  fun `a node that the host takes away is no longer loaded`() {
    bindHost()
    val client = bindClient()
    waitUntilChildrenLoaded(client, null)
    val srcId = idOf("src")
    waitUntilChildrenLoaded(client, srcId)

    onEdt { treeModel.removeNodeFromParent(src) }
    waitFor { synchronized(client.nodesWithChildrenLoaded) { srcId !in client.nodesWithChildrenLoaded } }
  }
}
