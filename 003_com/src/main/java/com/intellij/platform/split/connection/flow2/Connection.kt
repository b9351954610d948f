package com.intellij.platform.split.connection.flow2

import com.intellij.platform.split.connection.state2.ResultCode
import com.intellij.platform.split.connection.state2.ThreadSafeProperty
import java.nio.channels.ByteChannel

/**
 * A transport to the other side, named [name]: the bytes go over [byteChannel], and [connected] tells how far it is, from
 * connecting through connected to closed or failed.
 */
internal interface Connection : NamedItem {
  val connected: ThreadSafeProperty

  val byteChannel: ByteChannel

  /** Ends the transport: its state then leaves connected. */
  fun close() {
    byteChannel.close()
  }
}

/** The line that a connection logs when its state goes from [prev] (null for its first state) to [result]. */
internal fun describeTransition(prev: ResultCode?, result: ResultCode): String =
  if (prev == null) "state: $result" else "state: $prev -> $result"
