package com.intellij.platform.split.connection.network.quic

import java.io.IOException

/** The QUIC connection closed before it was established: the handshake did not finish in time. */
class QuicTimeoutException(message: String) : IOException(message)
