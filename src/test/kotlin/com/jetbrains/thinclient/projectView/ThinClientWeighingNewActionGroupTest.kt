package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.ProjectManager
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientWeighingNewActionGroupTest : HostApplicationTest() {
  @Test
  fun `the project view's New group in a project stops at whether this client may write, at the controller check whose extension point name is hidden`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())
    val group = ActionManager.getInstance().getAction("WeighingNewGroup")!!
    assertThrows(NoSuchElementException::class.java) { group.update(AnActionEvent(project)) }
  }
}
