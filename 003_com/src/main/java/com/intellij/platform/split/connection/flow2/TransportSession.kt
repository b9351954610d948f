package com.intellij.platform.split.connection.flow2

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.config.registry.ConnectionSettings
import com.intellij.platform.split.connection.state2.flow.frames.AckFrame
import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import com.intellij.platform.split.connection.state2.flow.frames.Frame
import com.intellij.platform.split.connection.state2.flow.frames.FrameDecoder
import com.intellij.platform.split.connection.state2.flow.frames.Pending
import com.intellij.platform.split.connection.state2.flow.frames.ResendFrame
import com.intellij.platform.split.connection.state2.flow.frames.ResendResponseFrame
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import java.io.EOFException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.locks.LockSupport

/**
 * The frames of one transport, over [channel]: each frame goes on the wire as its length (four bytes) followed by the frame.
 * Data frames that come in are handed to [onDataFrame] in the order they came; the frames of the exchange that starts the
 * transport are read through [receive]. The session reads until the channel ends or [lifetime] does, and closes the channel then.
 */
class TransportSession(
  lifetime: Lifetime,
  private val name: String,
  private val channel: ByteChannel,
  private val onDataFrame: (DataFrame) -> Unit,
) {
  private val acks = Channel<AckFrame>(Channel.UNLIMITED)
  private val writeLock = Any()

  @Volatile
  private var reading = true

  /** Whether frames still come and go: the channel is open and has not ended. */
  val isConnected: Boolean
    get() = reading && channel.isOpen

  init {
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      "$name reading", ConnectionSettings.softCancellationTimeout().value, { channel.close() }, Dispatchers.IO,
    ) {
      readFrames()
    }
  }

  @Volatile
  private var delay: kotlin.time.Duration = kotlin.time.Duration.ZERO

  /** Holds each frame that this side writes for [delay] before it goes. */
  fun setDelay(delay: kotlin.time.Duration) {
    this.delay = delay
  }

  /** Drops the transport: its channel closes, and reading ends. */
  fun close() = channel.close()

  /** Writes [frame], after the [setDelay] delay; an [IOException] when the channel is closed or fails. */
  fun writeFrame(frame: Frame) {
    if (delay.isPositive()) Thread.sleep(delay.inWholeMilliseconds)
    val payload = frame.toByteBuffer()
    val buffer = ByteBuffer.allocate(Int.SIZE_BYTES + payload.remaining()).putInt(payload.remaining()).put(payload).flip()
    synchronized(writeLock) {
      while (buffer.hasRemaining()) {
        if (channel.write(buffer) == 0) LockSupport.parkNanos(WAIT_NANOS)
      }
    }
  }

  /** The next frame of the exchange that the other side has sent; the failure of the channel once it has ended. */
  suspend fun receive(): AckFrame = acks.receive()

  private suspend fun readFrames() {
    var failure: Throwable? = null
    try {
      while (true) {
        val frame = readFrame() ?: break
        LOG.trace { "$name received $frame" }
        when (frame) {
          is DataFrame -> onDataFrame(frame)
          // each side asks for a resend on a new transport, telling what it has received: the other side's request is the
          // answer that this side's request waits for
          is ResendFrame -> acks.send(ResendResponseFrame(frame.receivedNumber))
          is AckFrame -> acks.send(frame)
          Pending -> {}
        }
      }
    }
    catch (e: Throwable) {
      failure = e
      if (channel.isOpen) LOG.warn("$name: reading failed: ${e.message}", e)
    }
    finally {
      reading = false
      acks.close(failure ?: EOFException("$name has ended"))
      runCatching { channel.close() }
    }
  }

  /** The next frame, or null when the channel ends between frames. */
  private suspend fun readFrame(): Frame? {
    val header = ByteBuffer.allocate(Int.SIZE_BYTES)
    if (!readFully(header, endAllowed = true)) return null
    val length = header.flip().getInt()
    if (length <= 0 || length > MAX_FRAME_SIZE) throw IOException("$name: bad frame length $length")
    val body = ByteBuffer.allocate(length)
    readFully(body, endAllowed = false)
    return FrameDecoder.decode(body.flip())
  }

  private suspend fun readFully(buffer: ByteBuffer, endAllowed: Boolean): Boolean {
    while (buffer.hasRemaining()) {
      when (channel.read(buffer)) {
        -1 -> if (endAllowed && buffer.position() == 0) return false else throw EOFException("$name ended inside a frame")
        0 -> delay(1)
      }
    }
    return true
  }

  override fun toString(): String = name

  private companion object {
    private val LOG = Logger.getInstance(TransportSession::class.java)
    private const val MAX_FRAME_SIZE = 300_000_000
    private const val WAIT_NANOS = 100_000L
  }
}
