/*
 * Checks two calls a guest makes on the value model that ClientCompositeNode builds for an XValue.
 * The first is marking and unmarking the value under numbered markers, which
 * BackendValueMarkersManager records per debug process. The second is computing inline debugger
 * data, whose source positions reach the guest's callback as SourcePositionModel. Each call is
 * awaited with startSuspending before its effect is checked; callback results arrive later and are
 * awaited with waitFor.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileWithId
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.InlineDebuggerDataCallback
import com.jetbrains.codeWithMe.model.SourcePositionModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.session.joinOpenProject
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class ClientCompositeNodeTest : HostApplicationTest() {

  @TempDir
  private lateinit var folder: Path

  private class Value(private val positions: List<XSourcePosition?> = emptyList()) : XValue() {
    /**
     * Hands each position to the callback in list order, nulls included, so the filtering is left
     * to the code under test.
     */
    override fun computeInlineDebuggerData(callback: XInlineDebuggerDataCallback) = positions.forEach(callback::computed)
  }

  private class Position(override val file: VirtualFile, override val line: Int) : XSourcePosition

  @Test
  fun `the values a guest marks are kept under their markers, until the guest takes the marker off that value`() = runBlocking {
    ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val session = joinOpenProject(ClientId("guest"), false, clientLifetime).session
    val process = object : XDebugProcess(XDebugSessionImpl()) {}
    val node = ClientCompositeNode(session, process)
    val first = Value()
    val second = Value()
    val markers = BackendValueMarkersManager.getInstance(session)

    // A new value model per call; the map below shows the markers recorded against the XValue
    // behind each model.
    node.createValueModel(first).markValue.startSuspending(1)
    node.createValueModel(second).markValue.startSuspending(2)
    assertEquals(mapOf(1 to first, 2 to second), markers.getMarkedValues(process))

    // Marker 1 moves from first to second, so unmarking first under 1 afterwards finds nothing to
    // remove.
    node.createValueModel(second).markValue.startSuspending(1)
    node.createValueModel(first).unmarkValue.startSuspending(1)
    assertEquals(mapOf(1 to second, 2 to second), markers.getMarkedValues(process), "the marker moved to another value stays on it")

    // Unmarking the value that holds the marker removes that marker's entry, leaving only marker
    // 1.
    node.createValueModel(second).unmarkValue.startSuspending(2)
    assertEquals(mapOf(1 to second), markers.getMarkedValues(process))
  }

  @Test
  fun `a guest is told the positions of a value's inline data that it can name`() = runBlocking {
    ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val session = joinOpenProject(ClientId("guest"), false, clientLifetime).session
    // A real file on disk, found through the local file system, so it has the file id read below.
    val file = LocalFileSystem.getInstance().findFileByPath(Files.writeString(folder.resolve("App.kt"), "").toString())!!
    // A file with a path but no file id; its position is expected to be left out.
    val unnamed = object : VirtualFile() { override val path = "/Unnamed.kt" }
    val value = Value(listOf(null, Position(unnamed, 3), Position(file, 7)))
    val callback = InlineDebuggerDataCallback()
    val told = CopyOnWriteArrayList<SourcePositionModel>()
    callback.computed.set { position: SourcePositionModel -> told.add(position); Unit }

    ClientCompositeNode(session, object : XDebugProcess(XDebugSessionImpl()) {}).createValueModel(value)
      .computeInlineDebuggerData.startSuspending(callback)

    waitFor { told.isNotEmpty() }
    assertEquals(listOf(SourcePositionModel(RdFileId((file as VirtualFileWithId).id), 7)), told.toList())
  }
}
