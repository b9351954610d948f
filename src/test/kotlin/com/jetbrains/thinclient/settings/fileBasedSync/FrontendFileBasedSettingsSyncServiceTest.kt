package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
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

  private fun host(syncedBefore: Boolean) = object : FileBasedSettingsSyncApi {
    override suspend fun hasInitialSyncCompletedBefore() = syncedBefore
    override suspend fun getOptionsDirectoryPath() = hostOptions.toString()
    override suspend fun getSettingsFileList() = listOf("editor.xml", "keymap.xml", "colors/dark.xml").map { hostOptions.resolve(it).toString() }
    override suspend fun readSettingsFile(file: String): ByteArray = Files.readAllBytes(Path.of(file))
    override suspend fun writeSettingsFile(file: String, content: ByteArray) {
      Files.write(Path.of(file), content)
    }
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
}
