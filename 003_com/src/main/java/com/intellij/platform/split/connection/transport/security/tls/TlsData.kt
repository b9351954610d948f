package com.intellij.platform.split.connection.transport.security.tls

/** What the TLS handshake of a connection to the host checks: the name, [serverName], that the host's certificate bears. */
class TlsData(val serverName: String)
