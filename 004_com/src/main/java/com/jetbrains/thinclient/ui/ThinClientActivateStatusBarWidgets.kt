/*
 * Runs as a project startup activity; requesting the service instance creates it if it does not
 * exist yet, so the returned value is not needed.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager

private class ThinClientActivateStatusBarWidgets : ProjectActivity {
    override suspend fun execute(project: Project) {
        // activate StatusBarWidgetsManager
        project.service<StatusBarWidgetsManager>()
    }
}
