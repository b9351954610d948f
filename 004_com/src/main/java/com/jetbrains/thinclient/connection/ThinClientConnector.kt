package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Runs a client's session with its host: the connection manager of the session's context, on the session's link. */
class ThinClientConnector {
  internal companion object {
    /**
     * Runs the session of [context] on [info] until it ends, as the frame [SessionContinuation] resumes it: label 0 keeps the
     * context and the link in its first slots and starts the manager, label 1 gives the end.
     */
    fun runSessionFor(connector: ThinClientConnector, context: ConnectionContext?, info: ConnectionInfo?, completion: Continuation<Any?>): Any? {
      val frame = if (completion is SessionContinuation && completion.label and Int.MIN_VALUE != 0) completion.also { it.label -= Int.MIN_VALUE }
                  else SessionContinuation(connector, completion)
      if (frame.label == 1) return frame.result.getOrThrow()
      frame.savedValue0 = context
      frame.savedValue1 = info
      frame.label = 1
      return suspend { ClientConnectionManager(context!!).collectConnectionInfo(MutableStateFlow(info!!)) }.startCoroutineUninterceptedOrReturn(frame)
    }
  }
}
