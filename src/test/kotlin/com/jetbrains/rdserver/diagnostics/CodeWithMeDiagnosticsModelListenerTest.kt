package com.jetbrains.rdserver.diagnostics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.FileTransmission
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.session.joinOpenProject
import com.jetbrains.thinclient.unattendedHost.AnsweredDialogs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class CodeWithMeDiagnosticsModelListenerTest : HostApplicationTest() {
  @TempDir
  lateinit var folder: Path
  private lateinit var project: Project

  @BeforeEach
  fun openProject() {
    val logs = Files.createDirectories(folder.resolve("log"))
    Files.writeString(logs.resolve("idea.log"), "the host's log")
    System.setProperty("idea.log.path", logs.toString())
    System.setProperty("idea.config.path", folder.resolve("config").toString())
    project = ProjectManager.getInstance().loadAndOpenProject(folder.resolve("project").toString())!!
  }

  @AfterEach
  fun clearPaths() {
    System.clearProperty("idea.log.path")
    System.clearProperty("idea.config.path")
  }

  /** The archives that the host sends to the client of [protocol]. */
  private fun received(protocol: IProtocol): CompletableDeferred<FileTransmission> =
    CompletableDeferred<FileTransmission>().also { received ->
      protocol.fileTransmissionModel.transmitFile.set { transmission: FileTransmission -> received.complete(transmission); Unit }
    }

  @Test
  fun `a controlling client gets the host's logs with those of the other clients, in the archive that the answer names`() = runBlocking {
    val guest = joinOpenProject(ClientId("guest"), false, clientLifetime).protocol
    guest.sendLogWhenAsked("the guest's log")
    val controller = joinOpenProject(ClientId("controller"), true, clientLifetime).protocol
    controller.codeWithMeDiagnosticsModel.getLog.set { _: Unit -> null } // this client sends none
    val received = received(controller)

    val answer = controller.codeWithMeDiagnosticsModel.getLogsFromBackend.startSuspending(project.rdProjectId)!!
    val archive = received.await()
    assertEquals(answer.uuid, archive.request.uuid)
    assertEquals(mapOf("idea.log" to "the host's log", "guest/client.log" to "the guest's log"), zipEntries(archive.content.inputStream()))
  }

  @Test
  fun `a guest's request for the host's logs waits for the host's user, who refuses it here, and the host's fingerprints are answered`() = runBlocking {
    val guest = joinOpenProject(ClientId("guest"), false, clientLifetime).protocol
    val received = received(guest)
    AnsweredDialogs.answer = -1
    assertNull(guest.codeWithMeDiagnosticsModel.getLogsFromBackend.startSuspending(project.rdProjectId))
    assertEquals(false, received.isCompleted)

    val fingerprints = Files.createDirectories(folder.resolve("config")).resolve("fingerprints.json")
    assertEquals(FingerprintsData(emptyList()), guest.codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit))
    Files.writeString(fingerprints, """[{"fingerprint": "ab:cd"}, {"fingerprint": "ef:01"}]""")
    assertEquals(FingerprintsData(listOf("ab:cd", "ef:01")), guest.codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit))
  }
}
