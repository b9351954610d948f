package com.jetbrains.codeWithMe.connection

import java.net.InetSocketAddress

/** The relay that forwards a client's QUIC datagrams to the host and back, at [address]. */
class RelayData(val address: InetSocketAddress)
