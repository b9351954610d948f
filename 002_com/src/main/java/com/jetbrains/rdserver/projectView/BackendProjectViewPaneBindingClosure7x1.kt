package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

// Selects the node with the given id in the backend project view.
internal class BackendProjectViewPaneBindingClosure7x1(
    private val binding: BackendProjectViewPaneBinding,
    private val id: Int?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        binding.selectSuspending(id)
    }
}
