/*
 * Launches the downloader's install in a coroutine on the given scope, so install() returns before
 * installation finishes.
 */
package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.updateSettings.impl.PluginDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InstallOnBackendHandler(private val scope: CoroutineScope) {

    fun install(downloader: PluginDownloader) {
        scope.launch {
            downloader.install()
        }
    }
}
