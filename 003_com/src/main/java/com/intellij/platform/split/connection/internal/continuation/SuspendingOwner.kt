package com.intellij.platform.split.connection.internal.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The owner of one suspending call, [call], run by [resumeSuspending] in the frame of a [SuspendContinuation]. */
internal class SuspendingOwner(private val call: suspend () -> Any?) {
  companion object {
    /** Runs [owner]'s call: label 0 starts it, and the frame resumed at label 1 gives its result. */
    fun resumeSuspending(owner: SuspendingOwner, completion: Continuation<Any?>): Any? {
      val frame = if (completion is SuspendContinuation && completion.label and Int.MIN_VALUE != 0) completion.also { it.label -= Int.MIN_VALUE }
                  else SuspendContinuation(owner, completion)
      if (frame.label == 1) return (frame.result as Result<*>).getOrThrow()
      frame.label = 1
      return owner.call.startCoroutineUninterceptedOrReturn(frame)
    }
  }
}
