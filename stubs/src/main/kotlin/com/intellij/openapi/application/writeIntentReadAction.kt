// Stand-in for the IDE platform's write-intent read action: runs an action that reads the model and may go on to
// write it, one such action at a time.
package com.intellij.openapi.application

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

private val writeIntentLock = ReentrantLock()

suspend fun <T> writeIntentReadAction(action: () -> T): T = writeIntentLock.withLock(action)
