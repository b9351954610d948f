package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.flow2.SocketConnection
import com.intellij.platform.split.connection.link.transport.endpoint.ConnectionEndpoint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import java.net.InetSocketAddress
import java.net.URI
import java.nio.channels.SocketChannel

/** The endpoints that a link gives a client to reach its host by. */
class LinkSession(val endpoints: List<ConnectionEndpoint>)

/** Makes the endpoints of a link: a `tcp://ADDRESS:PORT` link gives one, a socket connection to that address. */
object ConnectionLinkFactory {
  fun create(lifetime: Lifetime, connectionInfo: ConnectionInfo, progressWindow: ConnectionProgressWindow?): LinkSession {
    val url = URI(connectionInfo.url)
    require(url.scheme == "tcp" && url.host != null && url.port > 0) { "not a direct link: ${connectionInfo.url}" }
    val channel = SocketChannel.open()
    channel.configureBlocking(false)
    channel.connect(InetSocketAddress(url.host, url.port))
    val name = "${url.host}:${url.port}"
    return LinkSession(listOf(ConnectionEndpoint(lifetime, name, SocketConnection(lifetime, name, channel), connectionInfo.token)))
  }
}
