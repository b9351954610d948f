/*
 * Asking for the service creates the project's tracker on its first request, after the project has
 * opened.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/** Starts the project's [BackendToolwindowUnsupportedNotificationTracker] once the project is open. */
internal class BackendToolwindowUnsupportedNotificationActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // The instance is not used; only its creation matters.
    project.service<BackendToolwindowUnsupportedNotificationTracker>()
  }
}
