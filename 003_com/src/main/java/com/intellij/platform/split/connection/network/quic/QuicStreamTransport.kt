package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.flow2.runConnectionResult
import com.intellij.platform.split.connection.state2.ResultCode
import com.intellij.platform.split.connection.state2.ThreadSafeProperty
import java.io.IOException
import java.util.concurrent.BlockingDeque

/**
 * A transport over one QUIC stream: what comes in on the stream goes to [receivedQueue], what is put in [toSendQueue] goes out on
 * it, and [wakeupQueue] wakes the QUIC thread; [connected] tells the connection's state.
 */
internal abstract class QuicStreamTransport {
  abstract val name: String
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
  abstract val connected: ThreadSafeProperty
}

/** A QUIC connection that was not established within its idle timeout. */
internal class QuicTimeoutException(message: String) : IOException(message)

internal fun describeTransition(prev: ResultCode?, result: ResultCode): String = runConnectionResult(prev, result)
