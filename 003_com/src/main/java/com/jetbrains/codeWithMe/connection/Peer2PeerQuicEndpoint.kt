package com.jetbrains.codeWithMe.connection

import java.net.InetSocketAddress

/** The address at which the host takes QUIC connections straight from a client. */
class Peer2PeerQuicEndpoint(val address: InetSocketAddress)
