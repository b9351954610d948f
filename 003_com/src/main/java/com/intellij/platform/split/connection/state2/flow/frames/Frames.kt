package com.intellij.platform.split.connection.state2.flow.frames

import java.nio.ByteBuffer

/**
 * A frame of the split connection: what one side writes to a transport session and the other side reads. On the wire a frame
 * is one byte of its kind followed by its fields, big-endian; [FrameDecoder] reads it back.
 */
sealed class Frame {
  /** The frame as it goes on the wire, positioned at its start. */
  fun toByteBuffer(): ByteBuffer = when (this) {
    is DataFrame -> ByteBuffer.allocate(1 + 2 * Int.SIZE_BYTES + size)
      .put(FrameDecoder.DATA).putInt(number).putInt(confirmedNumber).put(bytes)
    is Pending -> ByteBuffer.allocate(1).put(FrameDecoder.PENDING)
    is ResendFrame -> ByteBuffer.allocate(1 + Int.SIZE_BYTES).put(FrameDecoder.RESEND).putInt(receivedNumber)
    is ResendResponseFrame -> ByteBuffer.allocate(1 + Int.SIZE_BYTES).put(FrameDecoder.RESEND_RESPONSE).putInt(confirmedNumber)
  }.flip()
}

/**
 * A frame of the connection's data: [bytes] numbered [number] in the order they were sent, with [confirmedNumber], the number
 * of the last data frame that the sender has received from the other side, so that every data frame acknowledges the
 * frames it answers.
 */
class DataFrame(val number: Int, val confirmedNumber: Int, val bytes: ByteArray) : Frame() {
  /** The size of the data that the frame carries. */
  val size: Int get() = bytes.size

  override fun toString(): String = "DataFrame(number=$number, confirmedNumber=$confirmedNumber, size=$size)"
}

/** A frame without data that tells the other side that this side is still there while it has nothing to send. */
object Pending : Frame() {
  override fun toString(): String = "Pending"
}

/** A frame of the exchange that starts a new transport, read through the session's receive rather than handed on as data. */
sealed class AckFrame : Frame() {
  /** Whether the frame is the other side's answer to this side's opening request. */
  fun isAccepted(): Boolean = this is ResendResponseFrame
}

/**
 * Asks the other side, on a new transport, to send again the data frames after [receivedNumber]: the last one that this
 * side has received.
 */
class ResendFrame private constructor(val receivedNumber: Int) : AckFrame() {
  override fun toString(): String = "ResendFrame(receivedNumber=$receivedNumber)"

  companion object {
    fun create(receivedNumber: Int): ResendFrame {
      require(receivedNumber >= 0) { "a frame number is never negative: $receivedNumber" }
      return ResendFrame(receivedNumber)
    }
  }
}

/** The answer to a [ResendFrame]: the other side has received the data frames up to [confirmedNumber]. */
class ResendResponseFrame(val confirmedNumber: Int) : AckFrame() {
  override fun toString(): String = "ResendResponseFrame(confirmedNumber=$confirmedNumber)"
}
