/*
 * Exposes the host's auth token flow as a StateFlow held in the host's scope.
 */
package com.intellij.cwm.session.connection

import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Suspends until the flow emits its first value, which becomes the initial state.
 */
suspend fun AuthSessionHost.authTokenStateFlow(): StateFlow<EnterpriseAuthTokenResult> = authState().authTokenFlow.stateIn(scope)
