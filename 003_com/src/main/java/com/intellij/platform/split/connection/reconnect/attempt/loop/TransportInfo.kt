package com.intellij.platform.split.connection.reconnect.attempt.loop

import com.intellij.platform.split.connection.flow2.NamedItem
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.state2.flow.frames.AckFrame
import com.intellij.platform.split.connection.state2.flow.frames.Frame
import com.intellij.platform.split.connection.state2.flow.frames.ResendFrame
import java.nio.ByteBuffer

/** A transport that a connection has made, named [name], and the [session] that carries its frames. */
class TransportInfo(override val name: String, val session: TransportSession) : NamedItem {
  override fun toString(): String = name
}

fun TransportInfo.getName(): String = name

/** The frame that a new transport opens with: the request of a connection that has received nothing yet. */
fun TransportInfo.getSessionData(): ByteBuffer = ResendFrame.create(0).toByteBuffer()

fun TransportInfo.getOutput(): TransportSession = session

/** The other side's answer to the opening frame. */
suspend fun TransportInfo.awaitAck(): AckFrame = session.receive()

fun TransportSession.send(frame: Frame) = writeFrame(frame)
