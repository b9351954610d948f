// Stand-in for the rd framework's coroutines on lifetimes: a coroutine launched on a lifetime is cancelled when the lifetime ends.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Runs [block] in a coroutine in [context], started as [start] says; it is cancelled when this lifetime ends, or at once if it has ended already. */
fun Lifetime.launch(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT,
                    block: suspend CoroutineScope.() -> Unit): Job {
  val job = CoroutineScope(context).launch(start = start, block = block)
  val cancel: () -> Unit = { job.cancel() }
  onTermination(cancel)
  // a finished coroutine needs no cancelling: the lifetime lets go of it
  (this as? LifetimeDefinition)?.let { lifetime -> job.invokeOnCompletion { lifetime.removeTerminationAction(cancel) } }
  return job
}
