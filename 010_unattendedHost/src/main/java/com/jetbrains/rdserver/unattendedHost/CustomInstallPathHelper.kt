/*
 * Resolves the home path and only logs a warning when it is no directory; nothing is thrown, so
 * the start goes on.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** Checks the folder that the host runs from. */
internal object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    // Files.isDirectory is also false when the path is missing or unreadable.
    if (!Files.isDirectory(home)) {
      logger.warn("the installation folder $home is not a folder")
    }
  }
}
