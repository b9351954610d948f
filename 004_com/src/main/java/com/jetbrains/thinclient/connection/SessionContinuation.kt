/*
 * Keeps the suspended state of ThinClientConnector.runSessionFor between suspensions. On
 * resumption invokeSuspend stores the outcome, flags the label and calls runSessionFor again with
 * only this object, so the fields here must carry every value that call needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation used by [ThinClientConnector.runSessionFor].
 */
internal class SessionContinuation(
  private val connector: ThinClientConnector,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  /**
   * Values that runSessionFor keeps across a suspension, read back from here on re-entry.
   */
  var savedValue0: Any? = null
  var savedValue1: Any? = null
  var savedValue2: Any? = null
  var savedValue3: Any? = null
  var savedValue4: Any? = null
  var savedValue5: Any? = null
  var savedValue6: Any? = null
  var savedValue7: Any? = null
  var savedValue8: Any? = null
  var savedValue9: Any? = null
  var savedValue10: Any? = null
  var savedValue11: Any? = null
  var savedValue12: Any? = null
  var savedValue13: Any? = null
  var savedValue14: Any? = null
  var savedInt0: Int = 0
  var savedInt1: Int = 0
  var result: Result<Any?> = Result.success(null)
  var label: Int = 0
  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The sign bit marks the call as a resumption.
    this.label = this.label or Int.MIN_VALUE
    // Both other arguments are null because a resumed call takes its inputs from the fields.
    return ThinClientConnector.runSessionFor(connector, null, null, this)
  }
}
