/*
 * Keeps the state of a suspended SocketConnection resume; each resumption stores the result and
 * re-enters attemptResume with this object. The suppression lets the code subclass
 * ContinuationImpl, which is internal to the Kotlin library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeState(
  @JvmField
  val connection: SocketConnection,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @JvmField
  var startMillis: Long = 0

  @JvmField
  var endMillis: Long = 0

  @JvmField
  var result: Any? = null

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit of label and leaves its lower bits unchanged.
    this.label = this.label or Int.Companion.MIN_VALUE
    return connection.attemptResume(this)
  }
}
