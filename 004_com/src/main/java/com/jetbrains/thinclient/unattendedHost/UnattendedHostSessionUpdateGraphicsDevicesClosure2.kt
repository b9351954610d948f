/*
 * Suspending function object that, when run in a coroutine, sets the session's graphics device
 * list to the list it was built with; the scope argument is not read.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import kotlinx.coroutines.CoroutineScope

internal class UnattendedHostSessionUpdateGraphicsDevicesClosure2(
    private val session: RemoteControlSession,
    private val devicesModel: List<RemoteGraphicsDeviceModel>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.graphicsDevices.set(devicesModel)
    }
}
