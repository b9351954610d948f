package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.openapi.application.PathManager
import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.SettingsFileUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.nio.file.Files

// Writes each settings file that changed on the host to the same path under this frontend's settings folder.
internal object FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3x1 : FlowCollector<SettingsFileUpdate> {
  override suspend fun emit(value: SettingsFileUpdate) {
    val optionsDir = PathManager.getOptionsDir().toAbsolutePath().normalize()
    val localFile = optionsDir.resolve(value.relativePath).normalize()
    if (!localFile.startsWith(optionsDir) || localFile == optionsDir) return
    withContext(Dispatchers.IO) {
      Files.createDirectories(localFile.parent)
      Files.write(localFile, value.content)
    }
  }
}
