/*
 * Sets thisUserProperties.connected to the captured connected value when run as a suspend block,
 * and leaves the scope argument unused.
 */
package com.intellij.cwm.plugin.following

import com.jetbrains.codeWithMe.model.RdUserProperties
import kotlinx.coroutines.CoroutineScope

internal class GuestFollowMeManagerClosure1x1x2x1(
    private val thisUserProperties: RdUserProperties,
    private val connected: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        thisUserProperties.connected.set(connected)
    }
}
