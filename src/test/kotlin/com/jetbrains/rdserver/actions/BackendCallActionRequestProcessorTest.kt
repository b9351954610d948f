package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdCallActionRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.requests.RequestExecutionContext
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendCallActionRequestProcessorTest : HostApplicationTest() {
  @Test
  fun `a client's call performs the action in the request's project on the event thread for that client, alone or as a command`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val guest = connectClient("guest")
    val helper = BackendFeelLuckyUiHelper.getInstance(guest)
    TestRecordingAction.performed.clear()
    val processor = BackendCallActionRequestProcessor()

    runBlocking(guest.clientId.asContextElement()) {
      for (insideCommand in listOf(false, true)) {
        processor.execute(RequestExecutionContext(), ChangeScope(), RdCallActionRequest("TestRecordingAction", project.rdProjectId, insideCommand))
      }
      assertThrows<IllegalArgumentException> {
        runBlocking { withContext(guest.clientId.asContextElement()) { processor.execute(RequestExecutionContext(), ChangeScope(), RdCallActionRequest("NoSuchAction", null, false)) } }
      }
    }
    assertEquals(List(2) { listOf(project, true, ClientId("guest"), "TestRecordingAction") }, TestRecordingAction.performed)
    assertNull(helper.currentMarker, "the request's marker is there only while the action runs")
  }
}
