/*
 * Runs inside the coroutine launched by RdLanguageSplitHelperAction: it gathers the modules info
 * for the chosen frontend plug-in and host id, then opens InfoDialog on the EDT.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RdLanguageSplitHelperActionActionPerformedClosure(
    private val selectedFrontendPlugin: IdeaPluginDescriptor,
    private val selectedBackendPluginId: String,
    private val project: Project) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Collection happens before any switch to the EDT, on the launching scope's dispatcher.
        val modulesInfo = RdLanguageSplitFrontendHelper.collectAllModulesInfo(selectedFrontendPlugin, selectedBackendPluginId)

        // Swing dialogs must be built on the EDT; the modal show() suspends this block until the
        // dialog closes.
        withContext(Dispatchers.EDT) {
            RdLanguageSplitHelperAction.InfoDialog(
                    project,
                    modulesInfo,
                    selectedFrontendPlugin.pluginId.idString,
                    selectedBackendPluginId)
                    .show()
        }
    }

}
