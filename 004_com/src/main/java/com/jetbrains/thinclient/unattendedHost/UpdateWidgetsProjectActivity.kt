/*
 * Project startup activity that refreshes the write-locks indicator and connection widgets in the
 * status bar. It moves to the EDT with ModalityState.any(), so the refresh still runs while a
 * modal dialog is open. Projects without a status bar are skipped.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import com.jetbrains.thinclient.connection.ConnectionWidgetFactory
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateWidgetsProjectActivity : ProjectActivity {
    override suspend fun execute(project: Project) {
        // Widgets are updated on EDT in any modality state
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            // With no status bar there is nothing to refresh, so the block returns before the
            // widget manager is looked up.
            if (WindowManager.getInstance().getStatusBar(project) == null) return@withContext
            val sbWidgetManager = project.service<StatusBarWidgetsManager>()
            // Only these two factories are refreshed; other status bar widgets are left as they
            // are.
            sbWidgetManager.updateWidget(ThinClientWriteLocksIndicatorFactory::class.java)
            sbWidgetManager.updateWidget(ConnectionWidgetFactory::class.java)
        }
    }

}
