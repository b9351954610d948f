package com.jetbrains.rdserver.actions

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.util.lifetime.Lifetime

// Answers a component request from the model by asking the host for the action's component.
internal class BackendAsyncActionHostBindWithModelClosure5(
    private val host: BackendAsyncActionHost
) : suspend (Lifetime, ActionComponentRequest) -> BeControl {

    override suspend fun invoke(lifetime: Lifetime, request: ActionComponentRequest): BeControl =
        host.getComponent(lifetime, request)
}
