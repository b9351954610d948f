package com.intellij.platform.split.connection.transport

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** Makes a session's transport to [peer] over [socket], kept while [lifetime] lives. */
fun interface TransportFactory {
  fun create(lifetime: Lifetime, socket: IDatagramSocketWrapper, peer: InetSocketAddress)
}
