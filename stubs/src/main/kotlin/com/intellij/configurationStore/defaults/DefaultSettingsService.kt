// Stand-in for the IDE platform's "Restore Default Settings": the service that restores them, and the common step that
// drops the user's settings files so that every setting reads its default again.
package com.intellij.configurationStore.defaults

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import java.nio.file.Files
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively

interface DefaultSettingsService {
  fun restoreDefaultSettings(project: Project?)
}

object DefaultSettingsHelper {
  @OptIn(ExperimentalPathApi::class)
  fun restoreDefaultSettings(project: Project?) {
    val options = PathManager.getOptionsDir()
    if (Files.isDirectory(options)) options.deleteRecursively()
  }
}
