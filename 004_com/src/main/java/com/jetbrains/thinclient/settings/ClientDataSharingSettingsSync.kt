/*
 * Each time data sharing consent is written, rereads whether usage statistics are allowed and
 * later, on the UI thread, sends that flag to the backend of every open project, provided this
 * frontend is the controller.
 */
package com.jetbrains.thinclient.settings

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rdclient.services.IdeBackend

class ClientDataSharingSettingsSync : DataSharingSettingsChangeListener {
    override fun consentWritten() {
        updateSendDataSettings()
    }

    private fun updateSendDataSettings() {
        val isAllowed = UsageStatisticsPersistenceComponent.getInstance().isAllowed()
        application.invokeLater {
            for (project in ProjectManagerEx.getInstanceEx().openProjects) {
                // Returning from the invokeLater block, not just skipping one project, means a
                // non-controller frontend sends nothing at all.
                if (!FrontendProcessInfo.isController()) return@invokeLater
                IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(isAllowed)
            }
        }
    }
}
