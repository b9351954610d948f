// Stand-in for the rd framework's coroutine scope bound to a lifetime.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

/** Runs [action] in a scope of its own that is cancelled when [lifetime] ends (at once if it has ended already). */
suspend fun lifetimedCoroutineScope(lifetime: Lifetime, action: suspend CoroutineScope.() -> Unit) = coroutineScope {
  val job = coroutineContext.job
  lifetime.onTermination { job.cancel() }
  action()
}
