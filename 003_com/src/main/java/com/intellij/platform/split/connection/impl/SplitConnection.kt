package com.intellij.platform.split.connection.impl

import com.intellij.platform.split.connection.impl.transport.core.ConnectionTransport
import com.intellij.platform.split.connection.link.WireState
import com.jetbrains.rd.util.reactive.IPropertyView

/** A client's connection, over its transport, once it has one. */
interface SplitConnection {
  fun getTransport(): ConnectionTransport?

  fun getState(): IPropertyView<WireState>
}

typealias DisconnectedState = com.intellij.platform.split.connection.link.DisconnectedState
