/*
 * Checks that opening a project creates its StatusBarWidgetsManager, bound to that project,
 * without the test asking for it. getServiceIfCreated does not create the service, so the wait
 * succeeds only once the project's own startup has made it.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientActivateStatusBarWidgetsTest : HostApplicationTest() {
  @Test
  fun `opening a project activates its status bar widgets manager`(@TempDir folder: Path) {
    // The cast gives access to getServiceIfCreated and fails the test if the project is not a
    // ComponentManagerImpl.
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString()) as ComponentManagerImpl
    waitFor { project.getServiceIfCreated(StatusBarWidgetsManager::class.java) != null }
    val manager = project.getServiceIfCreated(StatusBarWidgetsManager::class.java)!!
    assertSame(project, manager.project)
  }

}
