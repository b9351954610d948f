package com.intellij.platform.split.connection.network.quic

/**
 * The URL of a STUN server, `stun:host[:port]` or `stuns:host[:port]` (RFC 7064), or of a TURN server,
 * `turn:host[:port]` or `turns:host[:port]` (RFC 7065). Without a port the [protocol]'s default one is meant.
 */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  /** The URL schemes, with the default ports of RFC 5389 and RFC 5766: 3478, and 5349 over TLS. */
  enum class Protocol(val scheme: String, val defaultPort: Int) {
    STUN("stun", 3478),
    STUNS("stuns", 5349),
    TURN("turn", 3478),
    TURNS("turns", 5349),
  }

  /** The port to reach the server at. */
  val portNotNull: Int
    get() = port ?: protocol.defaultPort

  /** The URL, with an IPv6 address in brackets. */
  override fun toString(): String {
    val hostPart = if (':' in host) "[$host]" else host
    return "${protocol.scheme}:$hostPart" + (port?.let { ":$it" } ?: "")
  }
}
