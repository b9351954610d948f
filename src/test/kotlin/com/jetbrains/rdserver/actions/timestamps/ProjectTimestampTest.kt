/*
 * Checks that a ProjectTimestamp turns an RdProjectId back into the open project holding it, and
 * gives null for an id that no open project holds.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ProjectTimestampTest : HostApplicationTest() {
  @Test
  fun `a project timestamp gives back the open project that its id names, and none once no open project has the id`(@TempDir folder: Path) {
    val other = ProjectManager.getInstance().loadAndOpenProject(folder.resolve("other").toString())!!
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.resolve("project").toString())!!
    // Gives the other project an id as well, so the lookup must pick the matching project among
    // two that have ids.
    other.getOrCreateRdProjectId()

    assertSame(project, ProjectTimestamp(project.getOrCreateRdProjectId()).getData())
    // One past the project's id, which the test expects no open project to hold.
    assertNull(ProjectTimestamp(RdProjectId(project.getOrCreateRdProjectId().value + 1)).getData())
  }
}
