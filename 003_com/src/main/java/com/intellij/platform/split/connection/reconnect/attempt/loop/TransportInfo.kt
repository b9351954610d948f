package com.intellij.platform.split.connection.reconnect.attempt.loop

import com.intellij.platform.split.connection.flow2.NamedItem
import com.intellij.platform.split.connection.flow2.TransportSession

/** A transport that a connection has made, named [name], and the [session] that carries its frames. */
class TransportInfo(override val name: String, val session: TransportSession) : NamedItem {
  override fun toString(): String = name
}
