package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

class BackendProjectViewDataProviderTest : HostApplicationTest() {
  private class FileNode(override val virtualFile: VirtualFile?, override val project: Project?) : ProjectViewNode<String>() {
    override fun toString() = virtualFile?.path.orEmpty()
  }

  /** What the registered providers put for the selection of [nodeIds] in [binding], asked by the client [id]. */
  private fun dataFor(id: String, isController: Boolean, binding: BackendProjectViewPaneBinding, nodeIds: List<Int>): Map<DataKey<*>, Any?> {
    val session = RemoteProjectSessionImpl(connectClient(id, isController), binding.project, clientLifetime)
    val given: Map<DataKey<*>, Any> = mapOf(BackendDataKeys.PROJECT_SESSION to session, BackendDataKeys.PROJECT_VIEW_SELECTION to BackendProjectViewSelection(binding, nodeIds))
    val put = HashMap<DataKey<*>, Any?>()
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T> get(key: DataKey<T>): T? = given[key as DataKey<*>] as T?
    }
    val sink = object : DataSink {
      override fun <T> set(key: DataKey<T>, data: T?) {
        put[key] = data
      }
    }
    BackendActionDataProvider.EP_NAME.extensionList.forEach { it.dataSnapshot(sink, snapshot) }
    return put
  }

  /** Binds a project view that holds [node] under a root to a client's view, and gives the binding and the node's id there. */
  private fun bind(project: Project, node: ProjectViewNode<*>): Pair<BackendProjectViewPaneBinding, Int> {
    val root = DefaultMutableTreeNode("root").apply { add(DefaultMutableTreeNode(node, false)) }
    val model = RdProjectViewAsyncPane()
    val binding = BackendProjectViewPaneBinding(project, DefaultTreeModel(root, true), model, clientLifetime, object : SelectInTarget {
      override fun selectIn(context: SelectInContext, requestFocus: Boolean) {}
    })
    waitFor { onEdt { model.items.size } == 2 }
    val nodeId = onEdt { model.items.entries.first { it.value.isLeaf }.key }
    return binding to nodeId
  }

  @Test
  fun `a client's selection in a project view gives its nodes, files and PSI, and copy, cut, paste and delete only with write access`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    Files.createDirectories(folder.resolve("src"))
    Files.writeString(folder.resolve("src/Main.kt"), "fun main() {}")
    val main = LocalFileSystem.getInstance().findFileByPath(folder.resolve("src/Main.kt").toString())!!
    val node = FileNode(main, project)
    val (binding, nodeId) = bind(project, node)

    val guest = dataFor("guest", false, binding, listOf(nodeId))
    assertEquals(node, guest[PlatformCoreDataKeys.SELECTED_ITEM])
    assertEquals(main, guest[CommonDataKeys.VIRTUAL_FILE])
    assertEquals(folder.resolve("src").toString(), (guest[LangDataKeys.PASTE_TARGET_PSI_ELEMENT] as PsiDirectory).virtualFile.path)
    for (key in listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER, PlatformDataKeys.DELETE_ELEMENT_PROVIDER)) {
      assertNull(guest[key], "a guest can't change files")
    }

    val controller = dataFor("controller", true, binding, listOf(nodeId))
    assertNotNull(controller[PlatformDataKeys.COPY_PROVIDER])
    assertEquals(BackendProjectViewDeleteElementProvider, controller[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
  }

  @Test
  fun `a selected module group is the group that actions get`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val group = ModuleGroup(listOf("libraries"))
    val node = object : ProjectViewNode<ModuleGroup>() {
      override val value = group
      override val virtualFile: VirtualFile? = null
    }
    val (binding, nodeId) = bind(project, node)

    assertEquals(listOf(group), (dataFor("guest", false, binding, listOf(nodeId))[ModuleGroup.ARRAY_DATA_KEY] as Array<*>).toList())
  }
}
