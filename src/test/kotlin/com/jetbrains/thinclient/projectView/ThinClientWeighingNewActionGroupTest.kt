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
  fun `the project view's New group in a project stops at whether this client may write, at the controller check, while it has joined no host`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())
    val group = ActionManager.getInstance().getAction("WeighingNewGroup")!!
    assertThrows(IllegalStateException::class.java) { group.update(AnActionEvent(project)) }
  }
}
