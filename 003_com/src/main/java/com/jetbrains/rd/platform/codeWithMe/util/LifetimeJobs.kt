package com.jetbrains.rd.platform.codeWithMe.util

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

private val LOG = Logger.getInstance("#com.jetbrains.rd.platform.codeWithMe.util.LifetimeJobs")

/**
 * Launches [block] in [context] as a job named [name] that lives as long as this lifetime. When the lifetime ends, [softCancel]
 * first asks the job to finish by itself (by closing what it reads, say) and the end of the lifetime waits up to
 * [softCancellationTimeout] for it; a job still running then is cancelled and waited for as long again. A job that doesn't end
 * even then is left with a warning.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  softCancellationTimeout: Duration,
  softCancel: (Job) -> Unit,
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val failures = CoroutineExceptionHandler { _, e -> LOG.error("$name failed: ${e.message}", e) }
  val job = CoroutineScope(context).launch(CoroutineName(name) + failures, block = block)
  onTermination {
    softCancel(job)
    if (!joinWithin(job, softCancellationTimeout)) {
      LOG.info("$name has not finished in $softCancellationTimeout, cancelling it")
      job.cancel()
      if (!joinWithin(job, softCancellationTimeout)) {
        LOG.warn("$name has not ended after being cancelled")
      }
    }
  }
  return job
}

private fun joinWithin(job: Job, timeout: Duration): Boolean =
  job.isCompleted || runBlocking { withTimeoutOrNull(timeout) { job.join() } != null }
