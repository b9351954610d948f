@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.rdserver.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of the suspending block runner in [ProjectOpenTelemetrySpans].
 */
internal class StateContinuation(
  private val spans: ProjectOpenTelemetrySpans,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

  var sourceState: Any? = null
  var result: Any? = null
  var label = 0

  override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    result = `$result`
    // Marks the continuation as resumed before re-entering the runner
    label = label or Int.MIN_VALUE
    return ProjectOpenTelemetrySpans.runBlock(spans, null, this)
  }
}
