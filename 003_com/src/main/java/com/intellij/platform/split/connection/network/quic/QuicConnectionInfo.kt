package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper

/** The client's side of a peer-to-peer QUIC connection: the UDP [socket] that it connects from. */
class QuicConnectionInfo(val socket: IDatagramSocketWrapper)
