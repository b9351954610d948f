@file:Suppress("UNCHECKED_CAST")

package com.jetbrains.rdserver.session

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.api.trace.StatusCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The telemetry spans of opening a project for a client: each block of the opening runs in a span that [spanBuilder] starts. */
internal class ProjectOpenTelemetrySpans(private val spanBuilder: SpanBuilder) {
  companion object {
    /**
     * Runs the suspending [block] (`suspend () -> Any?`) in a new span of [spans], ended (marked failed if the block fails) once the
     * block is done, and gives its result: a suspending function with its state machine written out, resumed through [StateContinuation].
     */
    @JvmStatic
    fun runBlock(spans: ProjectOpenTelemetrySpans, block: Any?, continuation: Continuation<Any?>): Any? {
      val state = if (continuation is StateContinuation && continuation.label and Int.MIN_VALUE != 0) {
        continuation.also { it.label -= Int.MIN_VALUE }
      }
      else {
        StateContinuation(spans, continuation)
      }
      if (state.label == 0) {
        state.sourceState = spans.spanBuilder.startSpan()
        state.label = 1
      }
      val span = state.sourceState as Span
      val result = try {
        if (state.result == null) {
          val started = (block as suspend () -> Any?).startCoroutineUninterceptedOrReturn(state)
          if (started === COROUTINE_SUSPENDED) return started
          started
        }
        else {
          (state.result as Result<Any?>).getOrThrow()
        }
      }
      catch (e: Throwable) {
        span.recordException(e)
        span.setStatus(StatusCode.ERROR)
        span.end()
        throw e
      }
      span.end()
      return result
    }
  }
}
