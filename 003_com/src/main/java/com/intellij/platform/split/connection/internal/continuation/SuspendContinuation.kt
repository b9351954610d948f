/*
 * Continuation for a suspending call on a SuspendingOwner that, when resumed, stores the Result,
 * marks the label and re-enters through SuspendingOwner.resumeSuspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.internal.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(private val owner: SuspendingOwner, completion: Continuation<Any?>) : ContinuationImpl(completion) {
  /**
   * Holds the whole Result object given to invokeSuspend, not its unwrapped value.
   */
  var result: Any? = null
  var label = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit to mark the call as a resumption
    label = label or Int.MIN_VALUE
    return SuspendingOwner.resumeSuspending(owner, this)
  }

}
