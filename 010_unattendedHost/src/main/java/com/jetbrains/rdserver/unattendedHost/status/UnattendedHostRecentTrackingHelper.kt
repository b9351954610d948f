package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant

/**
 * Keeps the status of this unattended host, its process and when it was last seen alive, in a file of
 * the config folder, renewed while the host runs, so that the host can be found among the recent ones.
 */
object UnattendedHostRecentTrackingHelper {
  private val logger = Logger.getInstance(UnattendedHostRecentTrackingHelper::class.java)
  private const val RENEWAL_PERIOD_MS = 30_000L

  val statusFile: Path
    get() = PathManager.getConfigDir().resolve("unattended-hosts").resolve(ProcessHandle.current().pid().toString())

  fun startCommonStatusRenewal() {
    (application as ComponentManagerImpl).coroutineScope.launch {
      try {
        while (isActive) {
          Files.createDirectories(statusFile.parent)
          Files.writeString(statusFile, Instant.now().toString())
          delay(RENEWAL_PERIOD_MS)
        }
      }
      catch (e: IOException) {
        logger.warn("the status of this host cannot be renewed", e)
      }
      finally {
        Files.deleteIfExists(statusFile)
      }
    }
  }
}
