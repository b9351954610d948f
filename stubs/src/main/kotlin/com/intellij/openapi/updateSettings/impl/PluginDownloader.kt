// Stand-in for the IDE platform's plug-in downloader: a plug-in's downloaded archive, installed by copying it into the
// plug-ins folder of the configuration folder.
package com.intellij.openapi.updateSettings.impl

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

class PluginDownloader(private val downloadedFile: Path) {
  fun install() {
    val plugins = Files.createDirectories(PathManager.getConfigDir().resolve("plugins"))
    Files.copy(downloadedFile, plugins.resolve(downloadedFile.fileName), StandardCopyOption.REPLACE_EXISTING)
  }
}
