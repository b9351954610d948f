package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.session.LinkInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** The link that a client connects by, as 003's connection info ([url] and the join [token]). */
typealias ConnectionInfo = com.jetbrains.codeWithMe.connection.ConnectionInfo

/** What a client's connection to its host runs in: its [lifetime], its wire ([transport]), its link and its pings. */
class ConnectionContext(val lifetime: Lifetime, val transport: ClientTransport, val linkInfo: LinkInfo, val pingTracker: PingTracker)

/** The last round trips to the host, in milliseconds: direct, and through the event thread. Nothing measures them yet. */
class PingTracker {
  val pingDirect: Property<Long> = Property(0L)
  val pingUiThread: Property<Long> = Property(0L)
}
