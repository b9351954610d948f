package com.intellij.platform.split.connection.impl.transport.core

import com.intellij.platform.split.connection.TransportType

/** The transport that a connection goes over. */
interface ConnectionTransport {
  fun getType(): TransportType
}
