package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.state2.ThreadSafeProperty
import java.util.concurrent.BlockingDeque

/**
 * One QUIC stream to the other side, named [name]: the bytes put in [toSendQueue] go out on the stream, the bytes that
 * come in land in [receivedQueue], and an element put in [wakeupQueue] wakes the thread that moves them. [connected]
 * tells how far the connection is, from connecting through connected to closed or failed.
 */
abstract class QuicStreamTransport {
  abstract val name: String

  abstract val receivedQueue: BlockingDeque<ByteArray>

  abstract val toSendQueue: BlockingDeque<ByteArray>

  abstract val wakeupQueue: BlockingDeque<Boolean>

  abstract val connected: ThreadSafeProperty
}
