package com.jetbrains.rdserver

import kotlinx.coroutines.flow.collectLatest

// Reports tool window visibility changes and, while visible, follows the selected editor
internal class BackendFileStructureHostClosure2x1(private val host: BackendFileStructureHost) : suspend (Boolean) -> Unit {
     override suspend fun invoke(state: Boolean) {
        host.toolWindowStateChanged(state)

        if (!state) {
            return
        }

         return host.selectedEditorFlow.collectLatest(BackendFileStructureHostClosure2x1x1(host))
    }
}
