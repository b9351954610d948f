package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileWithId
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.RdProjectViewSelectByFileId
import com.jetbrains.codeWithMe.model.RdProjectViewSelectByPath
import com.jetbrains.codeWithMe.model.RdProjectViewToClientFsDndAction
import com.jetbrains.codeWithMe.model.RdProjectViewToClientFsDndResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.awt.EventQueue
import java.nio.file.Files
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

  private class FileNode(override val virtualFile: VirtualFile?, val name: String) : ProjectViewNode<String>() {
    override fun toString() = name
  }

  private lateinit var project: Project
  private lateinit var folder: Path
  private val lifetime = clientLifetime
  private val root = DefaultMutableTreeNode("root")
  private val src = DefaultMutableTreeNode(Node("src"))
  private val readme = DefaultMutableTreeNode(Node("README"), false)
  private val treeModel = DefaultTreeModel(root, true)
  private val model = RdProjectViewAsyncPane()
  private val noSelection = object : SelectInTarget {
    override fun selectIn(context: SelectInContext, requestFocus: Boolean) {}
  }

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    this.folder = folder
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    root.add(src)
    root.add(readme)
    src.add(DefaultMutableTreeNode("Main.kt", false))
  }

  private fun items(): Set<RdProjectViewItem> = onEdt { model.items.values.toSet() }

  private fun awaitItems(expected: Set<RdProjectViewItem>) {
    waitFor { items() == expected }
    assertEquals(expected, items())
  }

  private fun idOf(name: String) = onEdt { model.items.entries.first { it.value.name == name }.key }

  @Test
  fun `the client gets the expanded part of the pane's tree and each change to it`() {
    BackendProjectViewPaneBinding(project, treeModel, model, lifetime, noSelection)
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
    BackendProjectViewPaneBinding(project, treeModel, model, lifetime, noSelection)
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
    BackendProjectViewPaneBinding(project, treeModel, model, lifetime, noSelection)
    awaitItems(setOf(RdProjectViewItem(null, "root", false), RdProjectViewItem(0, "src", false), RdProjectViewItem(0, "README", true)))

    // the root holds no pane node and an unknown id names none: both are passed over
    model.navigate.fire(RdProjectViewNavigation(listOf(idOf("root"), idOf("src"), 99, idOf("README")), true))
    assertEquals(true to true, (src.userObject as Node).navigations.poll(10, TimeUnit.SECONDS))
    assertEquals(true to true, (readme.userObject as Node).navigations.poll(10, TimeUnit.SECONDS))

    model.navigate.fire(RdProjectViewNavigation(listOf(idOf("README")), false))
    assertEquals(false to true, (readme.userObject as Node).navigations.poll(10, TimeUnit.SECONDS))
    assertTrue((src.userObject as Node).navigations.isEmpty())
  }

  /** A pane of real files: the project's folder, a node that shows no file, `src` and `src/Main.kt`, `src/main` and its `App.kt`. */
  private fun filesTree(): DefaultTreeModel {
    Files.createDirectories(folder.resolve("src/main"))
    Files.writeString(folder.resolve("src/Main.kt"), "")
    Files.writeString(folder.resolve("src/main/App.kt"), "")
    fun node(relative: String?, name: String) =
      DefaultMutableTreeNode(FileNode(relative?.let { LocalFileSystem.getInstance().findFileByPath(folder.resolve(it).toString()) }, name))
    val filesRoot = node("", "project")
    val src = node("src", "src")
    val main = node("src/main", "main")
    filesRoot.add(node(null, "libraries"))
    filesRoot.add(src)
    src.add(node("src/Main.kt", "Main.kt"))
    src.add(main)
    main.add(node("src/main/App.kt", "App.kt"))
    return DefaultTreeModel(filesRoot)
  }

  private fun pathOf(relative: String) = LocalFileSystem.getInstance().findFileByPath(folder.resolve(relative).toString())!!.path

  @Test
  fun `the client's expansion to a file's path sends the nodes on the way and answers the file's node`() {
    BackendProjectViewPaneBinding(project, filesTree(), model, lifetime, noSelection)
    awaitItems(setOf(RdProjectViewItem(null, "project", false), RdProjectViewItem(0, "libraries", true), RdProjectViewItem(0, "src", false)))

    val appId = runBlocking { model.expandByPath.startSuspending(pathOf("src/main/App.kt")) }
    assertEquals("App.kt", onEdt { model.items[appId]!!.name })
    val srcId = idOf("src")
    val mainId = idOf("main")
    assertEquals(setOf(RdProjectViewItem(null, "project", false), RdProjectViewItem(0, "libraries", true), RdProjectViewItem(0, "src", false),
                       RdProjectViewItem(srcId, "Main.kt", true), RdProjectViewItem(srcId, "main", false), RdProjectViewItem(mainId, "App.kt", true)),
                 items())

    // a folder's own node is answered, also when it was expanded already
    assertEquals(mainId, runBlocking { model.expandByPath.startSuspending(pathOf("src/main")) })
    // a file by its id goes the same way
    val mainKt = LocalFileSystem.getInstance().findFileByPath(folder.resolve("src/Main.kt").toString()) as VirtualFileWithId
    assertEquals(idOf("Main.kt"), runBlocking { model.expandByFileId.startSuspending(RdFileId(mainKt.id)) })
  }

  @Test
  fun `an expansion to a file that no node shows fails`() {
    BackendProjectViewPaneBinding(project, filesTree(), model, lifetime, noSelection)
    Files.writeString(folder.resolve("src/Other.kt"), "")

    // "src/mainly" only begins like the folder "src/main"
    for (path in listOf(pathOf("src/Other.kt"), pathOf("src/main") + "ly")) {
      assertThrows<NoSuchElementException> { runBlocking { model.expandByPath.startSuspending(path) } }
    }
    assertThrows<NoSuchElementException> { runBlocking { model.expandByFileId.startSuspending(RdFileId(-1)) } }
  }

  @Test
  fun `a file the client asks to select, by id or by path, is selected through the pane's target on the event thread`() {
    val selections = ArrayBlockingQueue<Triple<VirtualFile, Boolean, Boolean>>(4)
    val target = object : SelectInTarget {
      override fun selectIn(context: SelectInContext, requestFocus: Boolean) {
        assertEquals(project, context.project)
        selections.add(Triple(context.virtualFile, requestFocus, EventQueue.isDispatchThread()))
      }
    }
    BackendProjectViewPaneBinding(project, filesTree(), model, lifetime, target)
    val app = LocalFileSystem.getInstance().findFileByPath(folder.resolve("src/main/App.kt").toString())!!

    model.selectFromFrontend.fire(RdProjectViewSelectByPath(app.path, true))
    assertEquals(Triple(app, true, true), selections.poll(10, TimeUnit.SECONDS))
    model.selectFromFrontend.fire(RdProjectViewSelectByFileId(RdFileId((app as VirtualFileWithId).id), false))
    assertEquals(Triple(app, false, true), selections.poll(10, TimeUnit.SECONDS))

    // a file that the host doesn't have is passed over
    model.selectFromFrontend.fire(RdProjectViewSelectByPath(folder.resolve("gone.kt").toString(), true))
    model.selectFromFrontend.fire(RdProjectViewSelectByFileId(RdFileId(-1), true))
    assertNull(selections.poll(500, TimeUnit.MILLISECONDS))
  }

  @Test
  fun `the files of nodes dragged out of a client's window are sent to that client, and the answer names their transmissions`() {
    Files.writeString(folder.resolve("notes.txt"), "dragged")
    root.add(DefaultMutableTreeNode(FileNode(LocalFileSystem.getInstance().findFileByPath(folder.resolve("notes.txt").toString()), "notes.txt"), false))
    val protocol = Protocol()
    val guest = connectClient("guest", protocol = protocol)
    val received = ArrayBlockingQueue<FileTransmission>(4)
    protocol.fileTransmissionModel.transmitFile.set { transmission: FileTransmission -> received.add(transmission); Unit }
    BackendProjectViewPaneBinding(project, treeModel, model, lifetime, noSelection)
    waitFor { items().any { it.name == "notes.txt" } }

    val request = RdProjectViewToClientFsDndAction(listOf(idOf("notes.txt"), idOf("src"))) // a folder's node sends nothing
    val result = runBlocking(guest.clientId.asContextElement()) { model.dnd.startSuspending(request) } as RdProjectViewToClientFsDndResult
    val transmission = received.single()
    assertEquals(listOf(transmission.request), result.files)
    assertEquals("notes.txt" to "dragged", transmission.request.name to String(transmission.content))
  }
}
