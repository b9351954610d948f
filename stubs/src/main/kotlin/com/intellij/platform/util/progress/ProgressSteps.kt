// Stand-in for the IDE platform's progress steps: a step of known or unknown size runs its action in the caller's
// coroutine (the stand-in shows no progress).
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The steps of a task of [size] items. */
class ProgressReporter internal constructor(val size: Int) {
  /** Runs the step of one item. */
  suspend fun <T> itemStep(text: String? = null, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
}

suspend fun <T> reportProgress(size: Int, action: suspend (ProgressReporter) -> T): T = action(ProgressReporter(size))

suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
