package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the channel drain and the status observer as two coroutines in this scope.
 */
internal fun CoroutineScope.startObservers(service: ConnectionService, config: ConnectionConfig) {
    launch { runChannelDrain(service, config) }
    launch { runStatusObserver(service) }
}
