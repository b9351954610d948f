package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.SettingsFileUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** The host's side of the sync is not in this source: the test answers as the host, from a folder of its own. */
class FrontendFileBasedSettingsSyncServiceTest : HostApplicationTest() {
  @TempDir
  lateinit var hostOptions: Path

  @TempDir
  lateinit var clientConfig: Path

  private fun host(syncedBefore: Boolean, updates: Flow<SettingsFileUpdate> = flowOf()) = object : FileBasedSettingsSyncApi {
    override suspend fun hasInitialSyncCompletedBefore() = syncedBefore
    override suspend fun getOptionsDirectoryPath() = hostOptions.toString()
    override suspend fun getSettingsFileList() = listOf("editor.xml", "keymap.xml", "colors/dark.xml").map { hostOptions.resolve(it).toString() }
    override suspend fun readSettingsFile(file: String): ByteArray = Files.readAllBytes(Path.of(file))
    override suspend fun writeSettingsFile(file: String, content: ByteArray) {
      Files.write(Path.of(file), content)
    }
    override fun getSettingsFileUpdates() = updates
    override suspend fun createSettingsBackup() = ""
  }

  private fun write(folder: Path, file: String, text: String) {
    Files.createDirectories(folder.resolve(file).parent)
    Files.writeString(folder.resolve(file), text)
  }

  private val service get() = application.getService(FrontendFileBasedSettingsSyncService::class.java)

  @BeforeEach
  fun settingsFiles() {
    System.setProperty("idea.config.path", clientConfig.toString())
    write(hostOptions, "editor.xml", "<a/>")
    write(hostOptions, "keymap.xml", "<k/>")
    write(hostOptions, "colors/dark.xml", "<c/>")
    write(clientConfig.resolve("options"), "editor.xml", "<a/>")
    write(clientConfig.resolve("options"), "keymap.xml", "<mine/>")
  }

  @AfterEach
  fun forgetConfig() {
    System.clearProperty("idea.config.path")
  }

  @Test
  fun `the first sync copies to the backend the files that the frontend has otherwise, each found at the same path under its settings`() {
    val host = host(syncedBefore = false)
    val loaded = runBlocking { service.loadSnapshotsAndCheckForConflicts(host) }

    assertEquals(listOf(InitialSyncStrategy.NOT_REQUIRED, InitialSyncStrategy.COPY_TO_BACKEND, InitialSyncStrategy.DELETE_ON_BACKEND),
                 loaded.strategies.map { it.second })
    assertEquals(emptyList<SettingsFileSnapshot>(), loaded.conflicts)

    runBlocking { service.performInitialSync(host, loaded) }
    assertEquals("<mine/>", Files.readString(hostOptions.resolve("keymap.xml")))
    assertEquals("<a/>", Files.readString(hostOptions.resolve("editor.xml")))
    assertEquals("<c/>", Files.readString(hostOptions.resolve("colors/dark.xml")))
  }

  @Test
  fun `on a backend synced before, the files that the sync would change are conflicts`() {
    val loaded = runBlocking { service.loadSnapshotsAndCheckForConflicts(host(syncedBefore = true)) }

    assertEquals(listOf("keymap.xml", "colors/dark.xml").map { hostOptions.resolve(it).toString() }, loaded.conflicts.map { it.file })
  }

  @Test
  fun `the settings files that change on the host are written to the same paths under the frontend's settings`() {
    val updates = flowOf(SettingsFileUpdate("keymap.xml", "<k2/>".toByteArray()), SettingsFileUpdate("colors/light.xml", "<l/>".toByteArray()))
    runBlocking { service.collectUpdates(host(syncedBefore = true, updates)).join() }

    assertEquals("<k2/>", Files.readString(clientConfig.resolve("options/keymap.xml")))
    assertEquals("<l/>", Files.readString(clientConfig.resolve("options/colors/light.xml")))
    assertEquals("<a/>", Files.readString(clientConfig.resolve("options/editor.xml")))
  }
}
