package com.intellij.platform.split.connection.state2.flow.frames

import java.nio.ByteBuffer

/** Reads a frame back from the bytes that [Frame.toByteBuffer] wrote. */
object FrameDecoder {
  internal const val DATA: Byte = 1
  internal const val PENDING: Byte = 2
  internal const val RESEND: Byte = 3
  internal const val RESEND_RESPONSE: Byte = 4

  /** The frame held by the remaining bytes of [buffer], all of which it reads. */
  fun decode(buffer: ByteBuffer): Frame {
    require(buffer.hasRemaining()) { "an empty frame" }
    val frame = when (val kind = buffer.get()) {
      DATA -> {
        val number = buffer.getInt()
        val confirmedNumber = buffer.getInt()
        DataFrame(number, confirmedNumber, ByteArray(buffer.remaining()).also { buffer.get(it) })
      }
      PENDING -> Pending
      RESEND -> ResendFrame.create(buffer.getInt())
      RESEND_RESPONSE -> ResendResponseFrame(buffer.getInt())
      else -> throw IllegalArgumentException("unknown frame kind $kind")
    }
    require(!buffer.hasRemaining()) { "${buffer.remaining()} bytes after $frame" }
    return frame
  }
}
