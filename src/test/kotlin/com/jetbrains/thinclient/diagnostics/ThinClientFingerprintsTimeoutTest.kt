package com.jetbrains.thinclient.diagnostics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class ThinClientFingerprintsTimeoutTest : HostApplicationTest() {
  @AfterEach
  fun clearConfig() {
    System.clearProperty("idea.config.path")
  }

  @Test
  fun `the client asks the host of a project for the fingerprints that the host keeps`(@TempDir folder: Path) {
    System.setProperty("idea.config.path", Files.createDirectories(folder.resolve("config")).toString())
    Files.writeString(folder.resolve("config/fingerprints.json"), """[{"fingerprint": "ab:cd"}]""")
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.resolve("project").toString())!!
    val protocol = IdeBackend.getInstance(project).protocol
    PerClientProtocolExtListenerManager(RemoteAppSessionImpl(ClientId("client"), true, protocol), clientLifetime).startDeliveringMessages()

    assertEquals(FingerprintsData(listOf("ab:cd")), runBlocking { ThinClientFingerprintsTimeout(project)() })
  }
}
