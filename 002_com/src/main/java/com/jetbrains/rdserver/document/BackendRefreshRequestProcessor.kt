/*
 * Handles a refresh request by deciding whether to schedule a save-and-sync refresh, based on
 * whether the backend document host returns document ids, whether the application is disposed, and
 * the sync-on-frame-activation setting.
 */
package com.jetbrains.rdserver.document

import com.intellij.ide.GeneralSettings
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rdserver.requests.BackendRdRequestProcessor
import com.jetbrains.rdserver.requests.RequestExecutionContext

class BackendRefreshRequestProcessor : BackendRdRequestProcessor<RdRefreshRequest> {
    companion object {
        @JvmStatic
        private val description: String = ""
    }

    override suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: RdRefreshRequest) {
        val ids = BackendDocumentHost.documentIds()
        val instance = GeneralSettings.getInstance()

        // Without document ids a live application refreshes when the settings sync on frame activation
        var refresh = ApplicationManager.getApplication().isDisposed
        // When ids are present, the flag keeps its disposed value, so a refresh is scheduled only
        // for a disposed application.
        if (ids == null) {
            // A disposed application with no ids returns without scheduling anything.
            if (refresh) return
            refresh = instance.isSyncOnFrameActivation
        }
        if (refresh) {
            SaveAndSyncHandler.getInstance().scheduleRefresh()
        }
    }

    override fun getDescription() = BackendRefreshRequestProcessor.description
}
