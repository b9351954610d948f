/*
 * Checks that BackendDebuggerSessionHolder gives each debugger session a global id of its own:
 * different sessions get different ids, and the same session gets the same id each time it asks.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.intellij.xdebugger.impl.XDebugSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendDebuggerSessionHolderTest : HostApplicationTest() {
  @Test
  fun `each debugger session of a project keeps one id of its own`(@TempDir folder: Path) {
    val holder = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!.service<BackendDebuggerSessionHolder>()
    val first = XDebugSessionImpl()
    val second = XDebugSessionImpl()
    val id = holder.getOrCreateGlobalSessionId(first)
    assertNotEquals(id, holder.getOrCreateGlobalSessionId(second))
    // Asking again for the first session returns its earlier id instead of a new one.
    assertEquals(id, holder.getOrCreateGlobalSessionId(first))
  }
}
