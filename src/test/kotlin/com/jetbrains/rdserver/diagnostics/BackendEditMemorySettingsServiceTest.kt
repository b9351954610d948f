/*
 * Checks where EditMemorySettingsServiceImpl writes memory options on a remote development host.
 * Each test gets a temporary home with a bundled options file holding -Xms128m and -Xmx750m, and
 * the host flag is set. Afterwards the flag and both path properties are reset, so other tests see
 * the usual setup.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions
import com.intellij.idea.AppMode
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendEditMemorySettingsServiceTest : HostApplicationTest() {
  @TempDir
  lateinit var home: Path
  private lateinit var bundled: Path
  private lateinit var user: Path

  @BeforeEach
  fun hostFolders() {
    // Set before the option files are looked up below, so both paths fall inside the temporary
    // home.
    System.setProperty("idea.home.path", home.toString())
    System.setProperty("idea.config.path", home.resolve("config").toString())
    bundled = VMOptions.getPlatformOptionsFile()!!
    user = VMOptions.getUserOptionsFile()!!
    Files.createDirectories(bundled.parent)
    Files.write(bundled, listOf("-Xms128m", "-Xmx750m"))
    AppMode.setRemoteDevHost(true)
  }

  @AfterEach
  fun clear() {
    AppMode.setRemoteDevHost(false)
    System.clearProperty("idea.home.path")
    System.clearProperty("idea.config.path")
  }

  @Test
  fun `on a host without user options the heap size goes into the bundled options`() {
    application.service<EditMemorySettingsServiceImpl>().save(VMOptions.MemoryKind.HEAP, 2048)

    // Only the -Xmx line changes, from 750m to 2048m; -Xms128m stays, and no user file is created.
    assertEquals(listOf("-Xms128m", "-Xmx2048m"), Files.readAllLines(bundled))
    assertFalse(Files.exists(user))
  }

  @Test
  fun `once the user has options of their own, the host edits those`() {
    Files.createDirectories(user.parent)
    Files.write(user, listOf("-Xmx1024m"))
    val service = application.service<EditMemorySettingsServiceImpl>()

    service.save(VMOptions.MemoryKind.HEAP, 4096)
    service.save(VMOptions.MemoryKind.CODE_CACHE, 512)

    // The heap line is replaced in place and the code cache line, absent before, is appended; the
    // bundled file keeps its lines.
    assertEquals(listOf("-Xmx4096m", "-XX:ReservedCodeCacheSize=512m"), Files.readAllLines(user))
    assertEquals(listOf("-Xms128m", "-Xmx750m"), Files.readAllLines(bundled))
  }
}
