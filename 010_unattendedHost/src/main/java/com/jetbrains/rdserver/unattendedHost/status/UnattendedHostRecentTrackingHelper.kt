package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.util.Timer
import kotlin.concurrent.schedule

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
    val timer = Timer("unattended host status", true)
    timer.schedule(0L, RENEWAL_PERIOD_MS) {
      try {
        Files.createDirectories(statusFile.parent)
        Files.writeString(statusFile, Instant.now().toString())
      }
      catch (e: IOException) {
        logger.warn("the status of this host cannot be renewed", e)
      }
    }
    application.lifetime.onTermination {
      timer.cancel()
      Files.deleteIfExists(statusFile)
    }
  }
}
