// Stand-in for the rd platform's helpers that move a whole buffer through a byte channel.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel

/** Writes what remains of [buffer], all of it; false when the channel is closed before that. */
fun WritableByteChannel.writeAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (!isOpen) return false
    if (write(buffer) == 0) Thread.onSpinWait()
  }
  return true
}

/** Reads until [buffer] is full; false when the channel ends before that. */
fun ReadableByteChannel.readAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    val read = read(buffer)
    if (read < 0) return false
    if (read == 0) Thread.onSpinWait()
  }
  return true
}
