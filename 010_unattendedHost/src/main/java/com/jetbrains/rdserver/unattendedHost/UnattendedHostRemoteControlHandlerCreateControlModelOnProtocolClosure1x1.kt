/*
 * Acts as a suspend function object: when a coroutine invokes it, it waits for the delay given at
 * construction and then asks the IDE application to exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Exits the application after [delayMillis] milliseconds.
 */
internal class UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure1x1(private val delayMillis : Int) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The delay suspends rather than blocks, so cancelling the coroutine during the wait means
    // exit is never reached.
    delay(delayMillis.toDuration(DurationUnit.MILLISECONDS))
    ApplicationManager.getApplication().exit()
  }
}
