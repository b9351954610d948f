package com.jetbrains.rdserver.lang

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.projectExtrasModel
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendProjectExtrasSynchronizerTest : HostApplicationTest() {
  @Test
  fun `a client that joins a project is told the project's folder`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val solution = joinOpenProject(ClientId("guest"), false, clientLifetime).solution

    waitFor { solution.projectExtrasModel.basePath.value == project.basePath }
  }
}
