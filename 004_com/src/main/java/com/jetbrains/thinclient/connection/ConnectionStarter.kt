package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.link.DisconnectedState
import com.jetbrains.rd.util.threading.coroutines.nextValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Waits for a client's wire to connect. */
class ConnectionStarter {
  /**
   * Waits until [transport]'s wire has left the disconnected state and gives that state, as the frame [TransportContinuation]
   * resumes it: its saved value keeps the transport.
   */
  fun connect(transport: ClientTransport?, completion: Continuation<Any?>): Any? {
    val frame = if (completion is TransportContinuation && completion.stateBits and Int.MIN_VALUE != 0) completion.also { it.stateBits -= Int.MIN_VALUE }
                else TransportContinuation(this, completion)
    if (frame.stateBits == 1) return frame.result.getOrThrow()
    frame.savedValue = transport
    frame.stateBits = 1
    return suspend { transport!!.wireState.nextValue { it != DisconnectedState } }.startCoroutineUninterceptedOrReturn(frame)
  }
}
