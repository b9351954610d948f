package com.jetbrains.thinclient.editors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.thinclient.settings.fileBasedSync.FrontendFileBasedSettingsSyncService
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Once a project opens on the client, tells which settings files the client took over from the host. */
internal class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    coroutineScope {
      launch(block = ThinClientStartupActivityExecuteClosure3(project, this@ThinClientStartupActivity))
    }
  }

  fun notifyAboutImportedConfigs(project: Project) {
    val imported = FrontendFileBasedSettingsSyncService.getSyncFileNames()
    if (imported.isNullOrEmpty()) return
    Notification("ThinClient", imported.sorted().joinToString(), NotificationType.INFORMATION).notify(project)
  }
}
