package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.state2.flow.frames.AckFrame
import com.intellij.platform.split.connection.state2.flow.frames.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * The frames of one transport: written with [writeFrame]; read once [startReading] is called, first one by one through
 * [receiveAck] while the transport is being set up, then, after [close], handed to the handlers given to [subscribe]
 * (and the read failures to those given to [subscribeErrors]).
 */
internal interface ConnectionConfig {
  fun writeFrame(frame: Frame)

  /** Reports [frame] to the other side. */
  fun report(frame: Frame) = writeFrame(frame)

  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)

  fun close()

  suspend fun receiveAck(): AckFrame

  fun startReading()
}
