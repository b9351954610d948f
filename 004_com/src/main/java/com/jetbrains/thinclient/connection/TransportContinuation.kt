/*
 * Keeps the suspended state of ConnectionStarter.connect. On resumption it stores the outcome,
 * flags stateBits and calls connect again with only this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation used by [ConnectionStarter.connect].
 */
internal class TransportContinuation(
  private val starter: ConnectionStarter,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  var result: Result<Any?> = Result.success(null)
  var stateBits: Int = 0
  /**
   * The one value connect keeps across a suspension, since the resumed call gets null as its first
   * argument.
   */
  var savedValue: Any? = null
  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The sign bit marks the call as a resumption.
    this.stateBits = this.stateBits or Int.MIN_VALUE
    return starter.connect(null, this)
  }
}
