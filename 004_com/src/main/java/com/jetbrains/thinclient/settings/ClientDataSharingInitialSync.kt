/*
 * On project startup, reads whether usage statistics sharing is allowed and, only in the
 * controlling frontend process, sends that flag to the project's backend through the synced
 * settings model on the UI thread.
 */
package com.jetbrains.thinclient.settings

import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rdclient.services.IdeBackend

class ClientDataSharingInitialSync : ProjectActivity {
    override suspend fun execute(project: Project) {
        // Only the controlling frontend pushes its data sharing consent to the backend
        val isAllowed = when {
            FrontendProcessInfo.isController() -> UsageStatisticsPersistenceComponent.getInstance().isAllowed()
            else -> return
        }

        // The flag was read before launching, so this sends the consent as it stood at startup, in
        // a coroutine scoped to the project lifetime.
        project.lifetime.launchOnUi {
            IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(isAllowed)
        }
    }
}
