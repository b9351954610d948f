/*
 * Provides a suspending callable that pauses the coroutine that invokes it for a duration taken
 * from the connection settings.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspending block
 * receiving a CoroutineScope is expected.
 */
internal class TurnClientClosure1x1x1 : suspend (CoroutineScope) -> Unit {
    // Suspends for the delay configured in the connection settings.
    override suspend fun invoke(scope: CoroutineScope) {
        // The setting is read on each call; a value that is not a Duration throws
        // ClassCastException before any delay.
        delay(ConnectionSettings.turnClientDelay.option().value() as Duration)
    }
}
