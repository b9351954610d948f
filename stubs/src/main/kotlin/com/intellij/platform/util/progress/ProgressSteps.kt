// Stand-in for the IDE platform's progress steps: a step of known or unknown size runs its action in the caller's
// coroutine, counting the items done (the stand-in shows no progress).
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicInteger

/** Counts the items of a step as each is done. */
class ProgressReporter internal constructor(val size: Int) {
  private val done = AtomicInteger()

  /** The items done so far. */
  val doneItems: Int get() = done.get()

  /** Runs the step of one item; it counts as done once [action] returns. */
  suspend fun <T> itemStep(text: String? = null, action: suspend CoroutineScope.() -> T): T = coroutineScope(action).also { done.incrementAndGet() }
}

suspend fun <T> reportProgress(size: Int, action: suspend (ProgressReporter) -> T): T = action(ProgressReporter(size))

suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
