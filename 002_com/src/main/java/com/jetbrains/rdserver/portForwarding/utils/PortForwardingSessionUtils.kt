package com.jetbrains.rdserver.portForwarding.utils

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** What the port forwarding keeps across the clients' sessions. */
object PortForwardingSessionUtils {
  /** The port forwarding suggestions shown to the clients, by their id. */
  val sessionsMap: MutableMap<UUID, Any> = ConcurrentHashMap()
}
