package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendServerToolWindowManagerTest : HostApplicationTest() {
  @Test
  fun `a client's tool window is its own, shown, activated and hidden for that client, and gone with its lifetime`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val session = RemoteProjectSessionImpl(connectClient("guest"), project, clientLifetime)
    val made = mutableListOf<String>()
    val factory = object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        made += toolWindow.id
      }
    }
    val model = BeToolWindow(BeToolWindowPosition.Left, BeLabel(Property("Structure")), canCloseContents = false, sideTool = true)
    val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
    val lifetime = clientLifetime.createNested()
    val toolWindow = manager.registerToolWindow(session, "Structure", model, factory, lifetime)

    assertNull(manager.getToolWindow("Structure"))
    assertSame(toolWindow, ClientId.withClientId(session.clientId) { manager.getToolWindow("Structure") })
    assertEquals(ToolWindowAnchor.LEFT, toolWindow.anchor)
    assertEquals("Structure", toolWindow.stripeTitle)
    assertFalse(toolWindow.isVisible)

    toolWindow.activate(null, true, true)
    assertEquals(BeToolWindowState.Shown, model.state.valueOrNull)
    assertTrue(toolWindow.isActive)
    assertEquals(listOf("Structure"), made)

    toolWindow.hide(null)
    assertFalse(toolWindow.isVisible)
    assertFalse(toolWindow.isActive)

    lifetime.terminate()
    assertTrue(Disposer.isDisposed(toolWindow.disposable))
    assertNull(ClientId.withClientId(session.clientId) { manager.getToolWindow("Structure") })
  }
}
